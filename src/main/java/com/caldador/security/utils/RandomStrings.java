package com.caldador.security.utils;

import android.text.TextUtils;

import java.util.Random;

public class RandomStrings {

    public static String randomChars(char[] x, int length) {
        if (x == null || x.length == 0 || length < 0) {
            return null;
        }

        StringBuilder builder = new StringBuilder(length);
        Random random = new Random();

        for (int i = 0; i < length; i++) {
            char ch = x[random.nextInt(x.length)];
            builder.append(ch);
        }
        return builder.toString();
    }

    public static String randomAlphanumeric(int length) {
        return randomStringFrom(
                "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ",
                length);
    }

    public static String randomStringFrom(String st, int length) {
        return TextUtils.isEmpty(st) ? null : randomChars(st.toCharArray(),
                length);
    }
}
