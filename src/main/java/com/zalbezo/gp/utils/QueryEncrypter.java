package com.zalbezo.gp.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class QueryEncrypter {

	static final byte[] KEY = "zalbezo-gp-query".getBytes(Charset.forName("UTF-8"));

	/** The query encrypted with AES under the SDK's key, as URL-safe Base64 on one line. */
	public String encrypt(String query) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
		byte[] encrypted = cipher.doFinal(query.getBytes(Charset.forName("UTF-8")));
		return Base64.encodeToString(encrypted, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
	}
}
