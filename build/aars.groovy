// Unpacks every resolved aar to target/aars/<groupId>_<artifactId>-<version>/, puts its classes.jar
// (and nested libs/*.jar) in the project's resolved artifacts in its place, then runs Debian's aapt
// over the app's resources and those of the main-scope aars to write R and the resource apk.
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def target = new File(project.build.directory)
def aarsDir = new File(target, 'aars')
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
jarHandler.language = 'java'

def jarArtifact = { a, String classifier, File file ->
    def j = new DefaultArtifact(a.groupId, a.artifactId, a.version, a.scope, 'jar', classifier, jarHandler)
    j.file = file
    j.dependencyTrail = a.dependencyTrail
    j
}

def resolved = new LinkedHashSet()
def resDirs = []
def packages = ['com.alnenex.lib.common'] + ['auth', 'main', 'mine', 'map', 'idcard', 'printtask', 'uploadfile'].collect { "com.alnenex.module.$it" }
project.artifacts.each { a ->
    if (a.type != 'aar') { resolved << a; return }
    def dir = new File(aarsDir, "${a.groupId}_${a.artifactId}-${a.version}")
    if (!new File(dir, 'AndroidManifest.xml').exists()) ant.unzip(src: a.file, dest: dir)
    def classes = new File(dir, 'classes.jar')
    if (classes.exists()) resolved << jarArtifact(a, null, classes)
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each {
        resolved << jarArtifact(a, it.name - '.jar', it)
    }
    if (a.scope in ['compile', 'runtime'] && !a.groupId.startsWith('androidx')) {
        def m = new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/
        if (m.find()) packages << m.group(1)
        def res = new File(dir, 'res')
        if (res.exists()) resDirs << res
    }
}
project.resolvedArtifacts = resolved

def rDir = new File(project.properties['r.dir'])
rDir.mkdirs()
def base = project.basedir
def cmd = [project.properties['aapt'], 'package', '-f', '-m', '--auto-add-overlay',
           '-M', new File(base, 'src/main/AndroidManifest.xml').path,
           '-I', project.properties['framework.res'],
           '-S', new File(base, 'src/main/res').path]
resDirs.each { cmd += ['-S', it.path] }
cmd += ['-A', new File(base, 'src/main/assets').path,
        '--extra-packages', packages.unique().join(':'),
        '-J', rDir.path, '-F', project.properties['resources.apk']]
def proc = cmd.execute()
def out = new StringBuffer()
proc.consumeProcessOutput(out, out)
def rc = proc.waitFor()
if (rc != 0 || !new File(project.properties['resources.apk']).exists()) {
    throw new IllegalStateException("aapt failed ($rc): " + out)
}
