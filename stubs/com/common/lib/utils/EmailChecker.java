package com.common.lib.utils;

import android.util.Patterns;

/**
 * Replacement for the outside utility library's e-mail check, over Android's address pattern.
 */
public class EmailChecker {
    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
