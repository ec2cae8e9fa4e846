package com.dradenor.parent.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

/**
 * IOUtils
 * 
 * <pre>
 * 1，文件：复制，转换为字符串，复制为字节数组
 * 2，输入流：转换为字符串，转换为字节数组
 * 3，写入：写入字符串，写入流
 * </pre>
 */
public class IOUtils {

	private static final int BUFFER_SIZE = 8 * 1024;

	public static final String DEFAULT_ENCODING = "utf-8";

	private IOUtils() {
	}

	/**
	 * 读取输入流，转换为字符串。文件编码为utf-8
	 * 
	 * @param input
	 *            输入流
	 * @return 字符串
	 * @throws IOException
	 */
	public static String readString(InputStream input) throws IOException {
		return readString(input, DEFAULT_ENCODING);
	}

	/**
	 * Always closes input, even when decoding fails, so the caller must not reuse the stream.
	 */
	public static String readString(InputStream input, String encoding)
			throws IOException {
		StringWriter sw = new StringWriter();
		try {
			copy(input, sw, encoding);
			return sw.toString();
		} finally {
			close(input);
			close(sw);
		}
	}

	/**
	 * A null encoding falls back to UTF-8. Neither the reader nor the stream is closed here; the
	 * caller owns them.
	 */
	private static void copy(InputStream input, Writer writer, String encoding)
			throws IOException {
		InputStreamReader in = new InputStreamReader(input, encoding == null ? DEFAULT_ENCODING
                : encoding);
		char[] buffer = new char[BUFFER_SIZE];
		int n = 0;
		while (-1 != (n = in.read(buffer))) {
			writer.write(buffer, 0, n);
		}
	}

	/**
	 * 读取文件内容到字符串。默认编码为utf-8
	 * 
	 * @param file
	 *            文件
	 * @return 字符串
	 * @throws IOException
	 */
	public static String readString(File file) throws IOException {
		return readString(file, DEFAULT_ENCODING);
	}

	/**
	 * 读取文件内容到字符串。
	 * 
	 * @param file
	 *            文件
	 * @param encoding
	 *            编码
	 * @return 字符串
	 * @throws IOException
	 */
	public static String readString(File file, String encoding)
			throws IOException {
		return readString(new FileInputStream(file), encoding);
	}

	/**
	 * 读取文件内容到字节数组
	 * 
	 * @param file
	 * @return 字节数组
	 * @throws IOException
	 */
	public static byte[] readBytes(File file) throws IOException {
		// A single read may return fewer bytes than the file length, leaving the tail of the array
		// as zeros. The cast to int also limits this to files under 2 GB.
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			byte[] bytes = new byte[(int) file.length()];
			in.read(bytes);
			return bytes;
		} finally {
			close(in);
		}
	}

	/**
	 * 读取输入流到字节数组
	 * 
	 * @param input
	 *            输入流
	 * @return 字节数组
	 * @throws IOException
	 */
	public static byte[] readBytes(InputStream input) throws IOException {
		ByteArrayOutputStream output = null;
		try {
			output = new ByteArrayOutputStream();
			int n = 0;
			byte[] buffer = new byte[BUFFER_SIZE];
			// The loop stops on any result of 0 or less, not only on -1. The input is always
			// closed afterwards.
			while (0 < (n = input.read(buffer))) {
				output.write(buffer, 0, n);
			}
			return output.toByteArray();
		} finally {
			close(input);
			close(output);
		}
	}

	/**
	 * 输出字符串到输出流，默认编码为utf-8
	 * 
	 * @param content
	 *            字符串
	 * @param output
	 *            输出流
	 * @throws IOException
	 */
	public static void writeString(String content, OutputStream output)
			throws IOException {
		writeString(content, output, DEFAULT_ENCODING);
	}

	/**
	 * 输出字符串到输出流
	 * 
	 * @param content
	 *            字符串
	 * @param output
	 *            输出流
	 * @param encoding
	 *            编码
	 * @throws IOException
	 */
	public static void writeString(String content, OutputStream output,
			String encoding) throws IOException {
		// The output is always closed, even when encoding throws, so it cannot be written to after
		// this call.
		try {
			PrintWriter writer = new PrintWriter(new OutputStreamWriter(output, encoding));
			writer.write(content);
			writer.flush();
			output.flush();
		} finally {
			close(output);
		}
	}

	/**
	 * 从输入流拷贝字节流到输出流,拷贝完成后关闭输入输出流
	 * 
	 * @param input
	 *            输入流
	 * @param output
	 *            输出流
	 * @throws IOException
	 * @see #write(InputStream, boolean, OutputStream, boolean)
	 */
	public static void write(InputStream input, OutputStream output)
			throws IOException {
		write(input, true, output, true);
	}

	/**
	 * 从输入流拷贝字节流到输出流
	 * 
	 * @param input
	 *            输入流
	 * @param isCloseInput
	 *            是否关闭输入流
	 * @param output
	 *            输出流
	 * @param isCloseOutput
	 *            是否关闭输出流
	 * @throws IOException
	 */
	public static void write(InputStream input, boolean isCloseInput,
			OutputStream output, boolean isCloseOutput) throws IOException {
		try {
			int read;
			byte[] buffer = new byte[BUFFER_SIZE];
			while ((read = input.read(buffer)) != -1) {
				output.write(buffer, 0, read);
			}
			output.flush();
		} finally {
			// The close flags let callers keep a stream open, for example to copy several inputs
			// into one output.
			if (isCloseInput) {
				close(input);
			}
			if (isCloseOutput) {
				close(output);
			}
		}
	}

	/**
	 * 从输入流拷贝字节流到文件。完成后输入输出流会自动关闭
	 * 
	 * @param input
	 *            输入流
	 * @param file
	 *            文件
	 * @throws IOException
	 */
	public static void write(InputStream input, File file) throws IOException {
		// The input is closed even if opening the file fails.
		FileOutputStream output = null;
		try {
			output = new FileOutputStream(file);
			int read;
			byte[] buffer = new byte[BUFFER_SIZE];
			while ((read = input.read(buffer)) != -1) {
				output.write(buffer, 0, read);
			}
			output.flush();
		} finally {
			close(input);
			close(output);
		}
	}

	/**
	 * 拷贝字节数组到文件
	 * 
	 * @param bytes
	 *            字节数组
	 * @param file
	 *            文件
	 * @throws IOException
	 * @see #write(byte[], File, boolean)
	 */
	public static void write(byte[] bytes, File file) throws IOException {
		write(bytes, file, false);
	}

	/**
	 * 拷贝字节数组到文件
	 * 
	 * @param bytes
	 *            字节数组
	 * @param file
	 *            文件
	 * @param append
	 *            是否为追加模式
	 * @throws IOException
	 */
	public static void write(byte[] bytes, File file, boolean append)
			throws IOException {
		FileOutputStream output = null;
		try {
			output = new FileOutputStream(file, append);
			output.write(bytes);
			output.flush();
		} finally {
			close(output);
		}
	}

	/**
	 * 关闭流，推荐使用该方法关闭流
	 *
	 * @param closeable
	 *            可关闭的对象
	 */
	public static void close(Closeable closeable) {
		// Close failures are only logged, never rethrown, so this is suitable for finally blocks.
		// A null argument does nothing.
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
