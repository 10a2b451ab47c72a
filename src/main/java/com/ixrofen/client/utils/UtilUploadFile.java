/*
 * Posts a lawyer-circle dynamic to the URL_ADD_DYNAMIC endpoint as a multipart form and reports
 * the result through a DataResponseListener. Both public methods follow the same sequence. They
 * build an AddDynamicParam with the base info, serialize it to JSON and encrypt it. They then sign
 * the encrypted payload with appid, a 32-character nonce and a millisecond timestamp, and send
 * those fields plus signature and file parts. Each call blocks until the body is read: a 200
 * response is parsed into a BaseResult and routed to onSuccess or onFailure, and any other status
 * becomes a net_error result.
 */
package com.ixrofen.client.utils;

import android.content.Context;

import com.ixrofen.auth.Configure;
import com.ixrofen.auth.CryptoUitl;
import com.ixrofen.auth.RandomStringGenerator;
import com.ixrofen.auth.Signature;
import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.dynamic.AddDynamicParam;
import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.dao.DataResponseListener;

import internal.org.apache.http.entity.mime.MultipartEntity;
import internal.org.apache.http.entity.mime.content.FileBody;
import internal.org.apache.http.entity.mime.content.StringBody;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 文件上传工具类
 * 
 */
public class UtilUploadFile {
	/**
	 * Sends a new dynamic. The file at filePath is attached only if it exists, and type 1 also
	 * attaches AppData.fileBody, so one request can carry two parts both named file. Exceptions
	 * from execute are not caught here and reach the caller after the cleanup in finally.
	 */
	public static void uploadLawyerCircle(Context ctx, String content,
			int type, String filePath, DataResponseListener listener)
			throws ClientProtocolException, Exception {
		HttpPost post = new HttpPost(
				StaticConstant.UrlMap.get("URL_ADD_DYNAMIC"));
		MultipartEntity entity = new MultipartEntity();
		// The app secret is set on Configure before the payload is encrypted and signed.
		Configure.setAppSecret("YOUR_APP_SECRET");
		String timestamp = Long.toString(System.currentTimeMillis());
		String nonce = RandomStringGenerator.getRandomStringByLength(32);

		AddDynamicParam param = new AddDynamicParam();
		// Content that StrUtil reports as empty is left unset on the param instead of being sent.
		if (!StrUtil.isEmpty(content)) {
			param.setContent(content);
		}
		param.setType(type);
		param.setBaseInfo(StaticConstant.getBaseInfo(ctx));

		String encCode = CryptoUitl.encrypt(UtilGsonTransform.toJSON(param));

		// The signature covers exactly these four entries. The form map below repeats the same
		// values and adds signature, so changing one map without the other makes them disagree.
		Map<String, Object> mapSign = new HashMap<>();
		mapSign.put("param", encCode);
		mapSign.put("appid", "YOUR_APP_ID");
		mapSign.put("nonce_str", nonce);
		mapSign.put("timestamp", timestamp);
		String sign = Signature.getSign(mapSign);

		Map<String, String> map = new HashMap<String, String>();
		map.put("param", encCode);
		map.put("appid", "YOUR_APP_ID");
		map.put("nonce_str", nonce);
		map.put("timestamp", timestamp);
		map.put("signature", sign);
		if (!map.isEmpty()) {
			for (Map.Entry<String, String> m : map.entrySet()) {
				// Each entry becomes a text part, in HashMap iteration order.
				entity.addPart(m.getKey(), new StringBody(m.getValue()));
			}
		}

		File file = new File(filePath);
		if (file.exists()) {
			entity.addPart("file", new FileBody(file, file.getName()));
		}
		if (type == 1) {
			File f = new File(AppData.fileBody);
			entity.addPart("file", new FileBody(f));
		}
		HttpClient httpClient = new DefaultHttpClient();
		post.setEntity(entity);
		try {
		HttpResponse httpResponse = httpClient.execute(post);
		int resultCode = httpResponse.getStatusLine().getStatusCode();
		// Only exactly 200 is parsed. Any other code becomes net_error with the number in
		// statusCodeInfo; for example, 500 gives statusCodeInfo 500 and systemTime 0.
		if (resultCode == 200) {
			String resStr = changeInputStream2String(httpResponse.getEntity().getContent());
			try {
				BaseResult retuenVo = UtilGsonTransform.getEntity(
						resStr, BaseResult.class);
				// A parse failure or a missing statusCode throws inside this try. The exception is
				// printed and onFailure is called with a sys_error result.
				if (retuenVo != null
						&& retuenVo.getStatusCode().equals("success")) {
					listener.onSuccess(retuenVo,
							"URL_ADD_DYNAMIC");
				} else {
					// A null parse result, or any statusCode other than success, reaches onFailure
					// with that result, which may be null.
					listener.onFailure(retuenVo,
							"URL_ADD_DYNAMIC");
				}
			} catch (Exception e) {
				e.printStackTrace();
				listener.onFailure(UtilGsonTransform.fromJson(
						"{\"statusCode\":\"sys_error\",\"statusCodeInfo\":\"系统错误\",\"systemTime\":0}",
						BaseResult.class), "URL_ADD_DYNAMIC");
			}
		} else {
			// 请求异常
			BaseResult baseResultVo = UtilGsonTransform
					.fromJson(
							"{\"statusCode\":\"net_error\",\"statusCodeInfo\":"
									+ resultCode
									+ ",\"systemTime\":"
									+ "0"
									+ "}",
							BaseResult.class);
			listener.onFailure(baseResultVo, "URL_ADD_DYNAMIC");
		}
		} finally {
		// Runs after success, after failure and when execute throws, releasing the connection and
		// the client built for this one request.
		post.abort();
		httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * Forwards an existing dynamic. The type is fixed at 1, predecessorId is sent as
	 * transmit_dynamic_id, and AppData.fileBody is always attached, whereas uploadLawyerCircle
	 * attaches it only for type 1.
	 */
	public static void forwardLawyerCircle(Context ctx, String content,
			int predecessorId, DataResponseListener listener)
			throws ClientProtocolException, Exception {
		HttpPost post = new HttpPost(
				StaticConstant.UrlMap.get("URL_ADD_DYNAMIC"));
		MultipartEntity entity = new MultipartEntity();
		Configure.setAppSecret("YOUR_APP_SECRET");
		String timestamp = Long.toString(System.currentTimeMillis());
		String nonce = RandomStringGenerator.getRandomStringByLength(32);

		AddDynamicParam param = new AddDynamicParam();
		if (!StrUtil.isEmpty(content)) {
			param.setContent(content);
		}
		param.setType(1);
		param.setTransmit_dynamic_id(predecessorId);
		param.setBaseInfo(StaticConstant.getBaseInfo(ctx));

		String encCode = CryptoUitl.encrypt(UtilGsonTransform.toJSON(param));

		Map<String, Object> mapSign = new HashMap<>();
		mapSign.put("param", encCode);
		mapSign.put("appid", "YOUR_APP_ID");
		mapSign.put("nonce_str", nonce);
		mapSign.put("timestamp", timestamp);
		String sign = Signature.getSign(mapSign);

		Map<String, String> map = new HashMap<String, String>();
		map.put("param", encCode);
		map.put("appid", "YOUR_APP_ID");
		map.put("nonce_str", nonce);
		map.put("timestamp", timestamp);
		map.put("signature", sign);
		if (!map.isEmpty()) {
			for (Map.Entry<String, String> m : map.entrySet()) {
				entity.addPart(m.getKey(), new StringBody(m.getValue()));
			}
		}

		File file = new File(AppData.fileBody);
		entity.addPart("file", new FileBody(file));

		HttpClient httpClient = new DefaultHttpClient();
		post.setEntity(entity);
		try {
		HttpResponse httpResponse = httpClient.execute(post);
		int resultCode = httpResponse.getStatusLine().getStatusCode();
		if (resultCode == 200) {
			String resStr = changeInputStream2String(httpResponse.getEntity().getContent());
			try {
				BaseResult retuenVo = UtilGsonTransform.getEntity(
						resStr, BaseResult.class);
				if (retuenVo != null
						&& retuenVo.getStatusCode().equals("success")) {
					listener.onSuccess(retuenVo,
							"URL_ADD_DYNAMIC");
				} else {
					listener.onFailure(retuenVo,
							"URL_ADD_DYNAMIC");
				}
			} catch (Exception e) {
				e.printStackTrace();
				listener.onFailure(UtilGsonTransform.fromJson(
						"{\"statusCode\":\"sys_error\",\"statusCodeInfo\":\"系统错误\",\"systemTime\":0}",
						BaseResult.class), "URL_ADD_DYNAMIC");
			}
		} else {
			// 请求异常
			BaseResult baseResultVo = UtilGsonTransform
					.fromJson(
							"{\"statusCode\":\"net_error\",\"statusCodeInfo\":"
									+ resultCode
									+ ",\"systemTime\":"
									+ "0"
									+ "}",
							BaseResult.class);
			listener.onFailure(baseResultVo, "URL_ADD_DYNAMIC");
		}
		} finally {
		post.abort();
		httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * Reads the whole stream into memory in 12 KB chunks and decodes it with the platform default
	 * charset. An IOException during the read is printed, and the bytes read so far are returned
	 * and go on to JSON parsing as they are. The stream is closed in every case.
	 */
	private static String changeInputStream2String(InputStream inputStream) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int len = -1;
		byte[] buf = new byte[1024 * 12];
		try {
			while ((len = inputStream.read(buf)) != -1) {
				baos.write(buf, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return new String(baos.toByteArray());
	}
}
