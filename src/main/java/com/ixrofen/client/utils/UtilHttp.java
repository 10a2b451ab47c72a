/*
 * Sends one API request as a URL-encoded form POST on the calling thread. The parameter object is
 * turned into JSON with Gson and encrypted by CryptoUitl. It is posted with the app id, a
 * 32-character nonce, a millisecond timestamp, and a signature that Signature computes over those
 * same four values. The caller gets the answer body as text to parse.
 */
package com.ixrofen.client.utils;

import com.google.gson.Gson;
import com.ixrofen.auth.Configure;
import com.ixrofen.auth.CryptoUitl;
import com.ixrofen.auth.RandomStringGenerator;
import com.ixrofen.auth.Signature;
import com.ixrofen.base.vo.base.BaseParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 接口请求：表单提交加密后的参数及签名（字段同 UtilUploadFile），返回应答原文。
 */
public class UtilHttp {

	/**
	 * Runs on the calling thread. Returns the body of a 200 answer; null for a null url, any
	 * other HTTP code or a network failure, which the callers turn into an error result.
	 */
	public static String postData(String url, BaseParam param) {
		if (url == null) {
			return null;
		}
		HttpPost post = new HttpPost(url);
		try {
			// Configure's app secret is set here, before Signature.getSign runs below.
			Configure.setAppSecret("YOUR_APP_SECRET");
			String timestamp = Long.toString(System.currentTimeMillis());
			String nonce = RandomStringGenerator.getRandomStringByLength(32);
			String encCode = CryptoUitl.encrypt(new Gson().toJson(param));

			// This map holds exactly the four fields posted below, under the same names. The
			// signature is computed over them and then added as a fifth form field.
			Map<String, Object> mapSign = new HashMap<>();
			mapSign.put("param", encCode);
			mapSign.put("appid", "YOUR_APP_ID");
			mapSign.put("nonce_str", nonce);
			mapSign.put("timestamp", timestamp);
			String sign = Signature.getSign(mapSign);

			List<NameValuePair> form = new ArrayList<NameValuePair>();
			form.add(new BasicNameValuePair("param", encCode));
			form.add(new BasicNameValuePair("appid", "YOUR_APP_ID"));
			form.add(new BasicNameValuePair("nonce_str", nonce));
			form.add(new BasicNameValuePair("timestamp", timestamp));
			form.add(new BasicNameValuePair("signature", sign));
			// Form fields are URL-encoded as UTF-8, the same charset used to read the answer.
			post.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));

			HttpResponse response = new DefaultHttpClient().execute(post);
			// Any status other than 200 falls through to the null return at the end.
			if (response.getStatusLine().getStatusCode() == 200) {
				return EntityUtils.toString(response.getEntity(), "UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, including after the body has been read into a string, so the
			// request is released whether it succeeded, failed or threw.
			post.abort();
		}
		return null;
	}
}
