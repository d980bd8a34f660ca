/*
 * Runs the API against a real gateway, taking the gateway IP, port, mobile number and message text
 * from args[0] to args[3]. It calls init, connect, sendsms, sendsmstmpp and close in that order on
 * device "gw", and prints each return code.
 */
package syravik;

/**
 * 调用示例：syravik.SmsExample 网关IP 端口 手机号码 短信内容
 */
public class SmsExample {
	public static void main(String[] args) {
		CSyraVikApi api = new CSyraVikApi();
		print(api, "init", api.init(System.getProperty("user.dir") + "/conf/sms/"));
		print(api, "connect", api.connect("SMS_DEV_CMPP", args[0], args[1], "password", 0, "gw", 5));
		tagSmsMsg sms = new tagSmsMsg();
		// Replaces the field's array with one exactly as long as the argument.
		sms.sMobile = args[2].toCharArray();
		sms.sMessage = args[3].toCharArray();
		print(api, "sendsms", api.sendsms("gw", sms));
		tagTmppSubmitExtSm tmpp = new tagTmppSubmitExtSm();
		tmpp.sDestNo = args[2].toCharArray();
		tmpp.sSmContent = args[3].toCharArray();
		print(api, "sendsmstmpp", api.sendsmstmpp("gw", tmpp));
		print(api, "close", api.close("gw"));
	}

	private static void print(CSyraVikApi api, String call, int result) {
		// getError is asked only when the result is nonzero.
		System.out.println(call + " = " + result + (result == 0 ? "" : ", getError: " + api.getError("gw")));
	}
}
