package cn.fj.mrlixirong.ttmc;

/** Checks of the values typed into the settings dialog; 0 means valid */
public class SomeFunction {

	/** @return 0 valid, 1 empty, 2 not four dot-separated numbers, 3 a number above 255 */
	public static int ipStringCheck(String ipString) {
		if (ipString.length() == 0) {
			return 1;
		}
		String[] parts = ipString.split("\\.", -1);
		if (parts.length != 4) {
			return 2;
		}
		for (String part : parts) {
			if (!part.matches("0|[1-9][0-9]*")) {
				return 2;
			}
			if (part.length() > 3 || Integer.parseInt(part) > 255) {
				return 3;
			}
		}
		return 0;
	}

	/** The message shown for a code of ipStringCheck */
	public static String getIPCheckInfo(int code) {
		switch (code) {
		case 1:
			return "\u8bf7\u8f93\u5165\u7535\u8111IP\u5730\u5740";
		case 2:
			return "IP\u5730\u5740\u683c\u5f0f\u9519\u8bef\uff0c\u5e94\u4e3a\u7528\u70b9\u5206\u9694\u7684\u56db\u4e2a\u6570\u5b57";
		case 3:
			return "IP\u5730\u5740\u4e2d\u7684\u6bcf\u4e2a\u6570\u5b57\u5e94\u57280\u5230255\u4e4b\u95f4";
		}
		return "";
	}

	/** @return 0 for a port from 1 to 65535, else 1 */
	public static int portStringCheck(String portString) {
		if (!portString.matches("[1-9][0-9]{0,4}")
				|| Integer.parseInt(portString) > 65535) {
			return 1;
		}
		return 0;
	}

	/** @return 0 for a pairing code of digits only, else 1 */
	public static int codeStringCheck(String codeString) {
		if (!codeString.matches("[0-9]+")) {
			return 1;
		}
		return 0;
	}
}
