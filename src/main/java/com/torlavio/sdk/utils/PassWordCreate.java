/*
 * Builds a string of the given length from 62 letters and digits, each picked independently by
 * SecureRandom; length 8 gives 8 characters, and zero or a negative length gives "".
 */
package com.torlavio.sdk.utils;

import java.security.SecureRandom;

public class PassWordCreate {

    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    public String createPassWord(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder password = new StringBuilder();
        for (int i = 0; i < length; i++) {
            password.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return password.toString();
    }
}
