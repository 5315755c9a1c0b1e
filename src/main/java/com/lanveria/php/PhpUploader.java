/*
 * Uploads a local file to a URL as multipart/form-data, building the whole body in memory. The
 * body holds one part for each entry of fields, then the file part, then the closing boundary. It
 * is sent with a 20-second connect and read timeout on a new client, which is shut down
 * afterwards. Any exception, from opening the file to reading the answer, is logged and gives
 * null, and so does a status outside 2xx.
 */
package com.lanveria.php;

import com.lanveria.common.AppLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * Multipart POST of one file plus form fields; returns the answer's text, or null on failure.
 */
public class PhpUploader {

	/**
	 * This fixed boundary must not appear inside any field value or in the file's bytes, since
	 * nothing here checks for it.
	 */
	private static final String BOUNDARY = "----PhpUploaderBoundary";

	/**
	 * type is 1 for a profile photo and 0 for a feedback picture; both go out the same way.
	 */
	public static String upload(String url, String filePath, HashMap fields, int type) {
		try {
			File file = new File(filePath);
			FilePart part = new FilePart(new FileInputStream(file), file.getName(), "file",
					"application/octet-stream");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			Iterator iterator = fields.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				// Keys and values are joined as strings, so a null value is written as the text
				// "null". Each part ends with CRLF before the next boundary line.
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
						+ "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
			}
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + part.getFieldName()
					+ "\"; filename=\"" + part.getFileName() + "\"\r\nContent-Type: " + part.getContentType()
					+ "\r\n\r\n").getBytes("UTF-8"));
			InputStream in = part.getInputStream();
			byte[] buffer = new byte[4096];
			int n;
			// read returns -1 at end of stream, which ends the copy.
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			in.close();
			// The leading CRLF ends the file's bytes, and the trailing "--" marks this boundary as
			// the last one.
			out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));

			BasicHttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
			HttpConnectionParams.setSoTimeout(httpParams, 20000);
			HttpClient httpClient = new DefaultHttpClient(httpParams);
			HttpPost httpPost = new HttpPost(url);
			ByteArrayEntity entity = new ByteArrayEntity(out.toByteArray());
			entity.setContentType("multipart/form-data; boundary=" + BOUNDARY);
			httpPost.setEntity(entity);
			try {
				HttpResponse response = httpClient.execute(httpPost);
				String body = EntityUtils.toString(response.getEntity(), "UTF-8");
				int status = response.getStatusLine().getStatusCode();
				// The body has already been read, so a non-2xx status simply drops it.
				return status >= 200 && status < 300 ? body : null;
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
		} catch (Exception e) {
			AppLogger.enqueueInfo("PHP", "upload " + url + " " + e);
			return null;
		}
	}
}
