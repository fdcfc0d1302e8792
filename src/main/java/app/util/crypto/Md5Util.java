/*
 * Returns the MD5 digest of a string as lowercase hex. Each of the 16 digest bytes becomes two hex
 * characters, so the result is always 32 characters long.
 */
package app.util.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {
  public static String md5(String input) throws NoSuchAlgorithmException {
    MessageDigest md = MessageDigest.getInstance("MD5");
    // getBytes() with no argument uses the platform default charset, so non-ASCII input can hash
    // differently on devices with different defaults.
    byte[] bytes = input.getBytes();
    md.update(bytes, 0, bytes.length);
    byte[] array = md.digest();
    StringBuilder sb = new StringBuilder();
    for(byte i: array) {
      int j = i & 0xFF;
      // Bytes below 16 get a leading zero: 0x0A becomes "0a" instead of "a".
      if(j < 16) sb.append("0");
      sb.append(Integer.toHexString(j));
    }
    return sb.toString();
  }
}
