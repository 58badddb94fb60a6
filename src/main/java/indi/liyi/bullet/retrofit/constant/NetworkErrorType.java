/*
 * Integer codes 1000 to 1004 that sort network failures into unknown, HTTP, connection, SSL
 * certificate and parse errors.
 */
package indi.liyi.bullet.retrofit.constant;

public final class NetworkErrorType {
    /** 未知异常 */
    public static final int UNKNOWN_ERROR = 1000;
    /** HTTP协议异常 */
    public static final int HTTP_ERROR = 1001;
    /** 服务器连接异常 */
    public static final int UNCONNECT_ERROR = 1002;
    /** SSL证书异常 */
    public static final int SSL_ERROR = 1003;
    /** 解析异常 **/
    public static final int PARSE_ERROR = 1004;
}
