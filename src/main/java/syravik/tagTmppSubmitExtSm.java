package syravik;

public class tagTmppSubmitExtSm
{
	public  char[]  sMessageID = new char[16];		//消息ID 
	public  char[]  bDcs = new char[16];
	public  char[]  sMiscMsgID = new char[8];
	public  char[]  bCommandId = new char[16];
	public  char[]  sDownStation = new char[10];
	public  char[]  sOriginStation = new char[10];
	public  char[]  sCityCode = new char[5];
	public  char[]  sRouteInfo = new char[40];
	public  char[]  sSrcNo = new char[21];
	public  char[]  sDestNo = new char[21];
	public  char[]  sPayNo = new char[21];
	public  char[]  bPriorityFlag = new char[16];
	public  char[]  bTTL = new char[16];
	public  char[]  bSmType = new char[16];
	public  char[]  bMsgEncoding = new char[16];
	public  char[]  nMsgValidTime = new char[16];  
	public  char[]  bRptFlag = new char[16];
	public  char[]  sServiceType = new char[10];	
	public  char[]  bFeeType = new char[16];
	public  char[]  iFeeCode = new char[16];      
	public  char[]  sAppPassword = new char[10];
	public  char[]  sAppComment = new char[18];
	public  char[]  bSenderType = new char[16];      
	public  char[]  sSenderAddress = new char[21];     
	public  char[]  bGsmNoType = new char[16];      
	public  char[]  sAppClass = new char[8];        
	public  char[]  sAppId = new char[10];          
	public  char[]  sAppSubId = new char[10];       
	public  char[]  iPropertyBits = new char[16];   
	public  char[]  bSmLength = new char[16];   
	/**
	 * The message content holds 161 chars, far fewer than the 1024 that tagSmsMsg allows for
	 * sMessage.
	 */
	public  char[]  sSmContent = new char[161];
	public  char[]  sSrcMobileNo = new char[16];

	public  char[]  cPkTotal = new char[16];
	public  char[]  cPkNumber = new char[16];
	public  char[]  cUseStatus = new char[16];
	public  char[]  sLinkID = new char[20];

	public  char[]  sReserve = new char[30];
 
    /**
     * The field initializers have already created every array, so this constructor has nothing to
     * do. The fields are not final, so a caller can replace an array with one of a different
     * length.
     */
    public tagTmppSubmitExtSm()
    {
    }

}
