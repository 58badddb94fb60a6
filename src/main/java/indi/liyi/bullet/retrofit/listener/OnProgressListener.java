package indi.liyi.bullet.retrofit.listener;

/**
 * 进度监听接口
 */
public interface OnProgressListener {

	/**
	 * 进度监听
	 * @param progress
	 * @param total	进度总大小
	 * @param tag
	 */
	void onProgress(float progress, long total, Object tag);

}
