package syravik;

/**
 * Each field is a fixed-size char array that Java fills with '\0', so any field left unset stays
 * all '\0'.
 */
public class tagSmsMsg
{
    static final int SMSPLATFROM_MAX_MESSAGE_LENGTH = 1024;

    public  char[]  sSrcNo = new char[21];          //source number 源号码（源号码必须是移动提供的11位号码）
    public  char[]  sMobile = new char[21];         //mobile number 移动电话号码 （手机号码）
    /**
     * Capacity counts 16-bit Java chars, not bytes. 1024 comes from
     * SMSPLATFROM_MAX_MESSAGE_LENGTH.
     */
    public  char[]  sMessage = new char[SMSPLATFROM_MAX_MESSAGE_LENGTH];       //Message 短信内容，格式有sMsgFmt决定
    public  char[]  sAppClass = new char[8];        //程序类型  （ 可以为空 )
    public  char[]  sAppID = new char[10];          //程序标识  ( BCCATQ  或 BCCBOS  （可以为空） 
    public  char[]  sAppSubID = new char[10];       //程序子标识（可以为空 ）
    public  char[]  sIP = new char[16];             //IP
    public  char[]  sCurTimeDate = new char[16];    //时间 格式：yyyymmddhhmmss
    public  char[]  sPid = new char[8];       		//进程号（可以为空）    
    public  char[]  sReq = new char[8];             //请求号 	(可以为空) 
    public  char[]  sSNExt = new char[8];     		//流水号 	(可以为空) 
    public tagSmsMsg()
    {
    }
}
