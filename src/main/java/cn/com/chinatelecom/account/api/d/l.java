/*
 * Builds a String from a byte array by XOR-ing each byte with every byte of b in turn, then
 * decoding with the platform default charset; a null array or any other failure yields an empty
 * string.
 */
package cn.com.chinatelecom.account.api.d;

public class l {

	private static final String a = l.class.getSimpleName();
	private static byte[] b = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};

	public static String a(byte[] data) {
		try {
			int dataLen = data.length;
			byte[] result = new byte[dataLen];

			for (int i = 0; i < dataLen; i++) {
				result[i] = data[i];

				for (byte keyByte : b) {
					result[i] = (byte) (keyByte ^ result[i]);
				}
			}
			return new String(result);
		} catch (Throwable t) {
			t.printStackTrace();
			return "";
		}
	}
}
