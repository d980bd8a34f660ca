package syravik;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The native methods are bound by package, class and method name, so renaming any of them unlinks
 * it from the library.
 */
public class CSyraVikApi {
	private static Logger logger = LoggerFactory.getLogger("syravik");
	static{
		// System.load needs an absolute path, so the library is found under the working directory
		// at class-load time, not on the classpath.
		try
		{
			logger.info(System.getProperty("user.dir")+"/conf/sms/"+"libjsmsplatform.so");
			System.load(System.getProperty("user.dir")+"/conf/sms/"+"libjsmsplatform.so");
		}catch (java.lang.UnsatisfiedLinkError e) {
			// A load failure is only logged, so the class still loads and every native call then
			// throws UnsatisfiedLinkError.
			logger.error("Cannot load syravik library:\n " + e.toString());
		 }	
	}
	
	/*
	 * 初始化短信平台平台，参数为路径(/路径/lib),文件地址(/路径/lib/libsmsplatform.so) 
	 * 初始化短信平台失败，不能发送短信，检查配置文件路径是否正确，文件是否损坏
	 */
	public native int init(String initPath);
	
	
	/**
	 * 连接短信平台，注册回调
	 * @param sSysType 系统编号（见 tagSmsDevTypes的定义），如 SMS_DEV_CMPP、SMS_DEV_SMGP
	 * @param sGatewayIP 网关IP
	 * @param sPort 端口
	 * @param sPassword 密码
	 * @param nSignalFlag 信号量
	 * @param sGwObjectName 自定义的设备名称，用于SendSms时指定使用那个设备发送
	 * @param nWaitSeconds 超时时间（秒为单位）
	 */
	public native int connect(String sSysType, String sGatewayIP, String sPort, String sPassword, int nSignalFlag, String sGwObjectName, int nWaitSeconds);
	/*
	 * 发送短信，必须按照结构体格式传递参数 tagSmsMsg
	 * sMobile:目的手机号码
	 * sGwObjectName：Connect时指定的设备名称
	 * char*  sSrcNo;           //source number 源号码（源号码必须是移动提供的11位号码）
	 * char*  sMobile;          //mobile number 移动电话号码 （手机号码）
	 * char*  sMessage;         //Message 短信内容，格式有sMsgFmt决定
	 * char*  sAppClass;        //程序类型  （ 可以为空 )
	 * char*  sAppID;           //程序标识  ( BCCATQ  或 BCCBOS  （可以为空） 
	 * char*  sAppSubID;        //程序子标识（可以为空 ）
	 * char*  sIP;              //IP
	 * char*  sCurTimeDate;     //时间 格式：yyyymmddhhmmss
	 * char*  sPid;       		//进程号（可以为空）    
	 * char*  sReq;             //请求号 	(可以为空) 
	 * char*  sSNExt;     		//流水号 	(可以为空) 
	 */
	public native int sendsms(String sGwObjectName, tagSmsMsg smsMsg);
	
	
	//TMPP短信发送
	public native int sendsmstmpp(String sGwObjectName, tagTmppSubmitExtSm tmppMsg);
	
	/*
	 * 关闭连接，参数为IP地址字符串，目的关闭发送短信连接
	 * 不需要发送短信时，可以关闭连接
	 */
	public native int close(String sGwObjectName);
	
	/*
	 * 获得错误提示，用于使用中错误提示
	 * char *getSmsGatewayErrorString(int nErrno)     
	 */
	public final native String getError(String sGwObjectName);

}
