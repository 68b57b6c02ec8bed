/*
 * Shows a login screen and signs the user in against a remote login endpoint, either automatically
 * from saved credentials or from the typed account and password. onCreate styles the window and
 * binds the view fields that the listeners later read. When a file named JsonData in the app's
 * files directory holds text shaped like "user=…&pass=…", onCreate also starts a background thread
 * that posts those values. Each login thread sends a URL-form POST, reads the whole reply as one
 * JSON object and branches on its integer "code", posting a Runnable to the UI thread to show a
 * toast or move on. A successful typed login rewrites JsonData in the same shape that onCreate
 * parses, then opens note_home and finishes this activity, so the next launch can sign in without
 * input.
 */
package com.tellenor.xiayu;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Keeps the view references as fields so the nested listeners, threads and UI tasks can reach
 * them; they stay null until onCreate has run setContentView and the findViewById calls.
 */
public class MainActivity extends Activity {
	// 协议文本框
	private TextView loginAgreement;
	// 注册文本框
	private TextView login_sign;
	// 账号框
	private EditText login_user;
	// 密码框
	private EditText login_pass;
	// 登录按钮
	private RelativeLayout login_ok;
	// 找回密码
	private TextView login_find;

	// 链接地址
	private String LOGIN = "http://notes.example/ybj/login.php";

	/**
	 * Order matters here: the no-title feature is requested before super.onCreate and
	 * setContentView, because Android only accepts window features before content is added, and
	 * the view fields are bound before any listener or thread that reads them is created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		// 处理权限
		Print.getpermission(this);
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 调用父类方法
		super.onCreate(savedInstanceState);
		// 加载页面
		setContentView(R.layout.activity_main);

		// 获取页面对象
		loginAgreement = findViewById(R.id.loginAgreement);
		login_sign = findViewById(R.id.login_sign);
		login_user = findViewById(R.id.login_user);
		login_pass = findViewById(R.id.login_pass);
		login_ok = findViewById(R.id.login_ok);
		login_find = findViewById(R.id.login_find);

		// 同意协议
		loginAgreement.setText(Html.fromHtml(
				"登录既代表您同意 "
						+ "<font color=\"#6EADF5\"><a href=\"http://notes.example/ybj/note.php?uid=22951180\">用户协议</a></font>"
						+ " 和 " + 
						"<font color=\"#6EADF5\"><a href=\"http://notes.example/ybj/note.php?uid=22979445\">隐私政策</a></font>"));
		// Without LinkMovementMethod the anchors built by Html.fromHtml are drawn as styled text
		// but do not respond to taps.
		loginAgreement.setMovementMethod(LinkMovementMethod.getInstance());

		// 设置状态栏
		Window window = getWindow();
		// setStatusBarColor only takes effect when the window draws system bar backgrounds and is
		// not translucent, so both flags are set before the colour.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(getResources().getColor(R.color.blue));
		// 设置底部栏
		window.setNavigationBarColor(getResources().getColor(R.color.white));

		// 设置登陆注册
		login_sign.setOnClickListener(new OpenSignClickListener());
		// 找回按钮
		login_find.setOnClickListener(new OpenPassClickListener());

		// 判断存储文件是否存在
		File file = new File(getFilesDir().toString() + "/JsonData");
		// Auto-login is tried only when the credentials file exists; otherwise the screen simply
		// waits for manual input.
		if (file.exists()) {
			// 获取内容
			String data = FileUtils.read(this, "JsonData");
			// Requiring an index above zero means "&pass=" must have text before it, which a saved
			// "user=" prefix supplies; content without the marker is ignored and no thread starts.
			if (data.indexOf("&pass=") > 0) {
				// 获取信息
				String user = data.substring(data.indexOf("user=") + 5, data.indexOf("&pass="));
				// Worked example: for "user=bob&pass=x1", "user=" is at 0, so the account runs
				// from 5 up to the "&pass=" at 8, giving "bob"; "pass=" is at 9, so the password
				// runs from 14 to the end, giving "x1". The first "pass=" in the text is the one
				// used.
				String pass = data.substring(data.indexOf("pass=") + 5, data.length());

				// 自动登录
				new AutoLoginThread(user, pass).start();
			}
		}

		// 登录响应
		login_ok.setOnClickListener(new PasswordLoginClickListener());
	}

	// 切换至注册界面
	class OpenSignClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// Opens user_sign without finishing this activity, so returning from registration
			// shows the login form again.
			startActivity(new Intent(getApplication(), user_sign.class));
		}
	}

	// 自动登录
	class AutoLoginThread extends Thread {
		/**
		 * Credentials parsed from the saved file, fixed at construction so the thread needs no
		 * access to the views.
		 */
		private final String user;
		private final String pass;

		AutoLoginThread(String user, String pass) {
			this.user = user;
			this.pass = pass;
		}

		@Override
		public void run() {
			try {
				URL url = new URL("http://notes.example/ybj/login.php");
				HttpURLConnection httpURL = (HttpURLConnection) url.openConnection();
				// The 5000 ms limit applies to waiting for reply data, not to setting up the
				// connection.
				httpURL.setReadTimeout(5000);
				httpURL.setRequestMethod("POST");
				httpURL.setDoOutput(true);
				httpURL.setUseCaches(false);
				OutputStreamWriter out = new OutputStreamWriter(httpURL.getOutputStream(), "UTF-8");
				// Both values are URL-encoded, so an "&" or "=" inside them (for example "a&b"
				// becomes "a%26b") cannot split the form body into extra fields.
				out.write("user=" + URLEncoder.encode(user, "UTF-8") + "&pass=" + URLEncoder.encode(pass, "UTF-8"));
				out.flush();
				out.close();
				// 接收反馈
				if (httpURL.getResponseCode() == HttpURLConnection.HTTP_OK) {
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(httpURL.getInputStream(), "UTF-8"));
					StringBuffer buffer = new StringBuffer();
					String temp;
					// 读取回传消息
					while ((temp = reader.readLine()) != null) {
						buffer.append(temp);
					}
					// 结束读取
					reader.close();

					// 执行反馈
					JSONObject object = new JSONObject(buffer.toString());

					// 响应
					int code = object.getInt("code");
					// Only code 200 leads anywhere; an HTTP 200 reply carrying any other code
					// leaves the screen unchanged with no message.
					if (code == 200) {
						runOnUiThread(new AutoLoginSuccessTask());
					}
				} else {
					// A non-200 HTTP status is reported with the same toast as an exception.
					runOnUiThread(new AutoLoginErrorTask());
				}
			} catch (Exception e) {
				// Any failure here, whether a connection error, a reply that is not JSON, or a
				// missing "code" key (getInt throws), ends in the network error toast.
				e.printStackTrace();
				runOnUiThread(new AutoLoginErrorTask());
			}
		}

		// 请求成功，进入主界面
		class AutoLoginSuccessTask implements Runnable {

			/**
			 * Runs on the UI thread through runOnUiThread; finish removes the login screen from
			 * the back stack once note_home has been started.
			 */
			public void run() {
				try {
					// 提示
					Print.Toastshow(getApplicationContext(), "自动登录成功", false);
					startActivity(new Intent(MainActivity.this, note_home.class));
					finish();
				} catch (Exception e) {
					e.printStackTrace();
					Print.Toastshow(getApplicationContext(), "自动登录失败", true);
				}
			}

		}

		// 网络出错
		class AutoLoginErrorTask implements Runnable {

			public void run() {
				// Shown both for a bad HTTP status and for any exception in AutoLoginThread, so
				// the message does not tell a server fault from a lost connection.
				Print.Toastshow(getApplicationContext(), "网络连接错误", true);
			}

		}
	}

	// 找回密码
	class OpenPassClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			startActivity(new Intent(getApplication(), activity_pass.class));
		}

	}

	// 密码登录
	class PasswordLoginClickListener implements View.OnClickListener {

		/**
		 * The account is checked before the password, so with both fields empty only "请输入账号"
		 * appears; the request thread starts only when both are non-empty.
		 */
		@Override
		public void onClick(View v) {
			// 账号
			if (login_user.getText().length() == 0) {
				Print.Toastshow(getApplicationContext(), "请输入账号", true);
				return;
			}
			// 密码
			if (login_pass.getText().length() == 0) {
				Print.Toastshow(getApplicationContext(), "请输入密码", true);
				return;
			}

			// 登录
			new PasswordLoginThread().start();
		}

		// 验证登录
		class PasswordLoginThread extends Thread {

			@Override
			public void run() {
				try {
					URL url = new URL("http://notes.example/ybj/login.php");
					HttpURLConnection httpURL = (HttpURLConnection) url.openConnection();
					httpURL.setReadTimeout(5000);
					httpURL.setRequestMethod("POST");
					httpURL.setDoOutput(true);
					httpURL.setUseCaches(false);
					OutputStreamWriter out = new OutputStreamWriter(httpURL.getOutputStream(), "UTF-8");
					// Values are taken from the two fields when the thread runs and are
					// URL-encoded the same way as in AutoLoginThread.
					out.write("user=" + URLEncoder.encode(login_user.getText().toString(), "UTF-8")
							+ "&pass=" + URLEncoder.encode(login_pass.getText().toString(), "UTF-8"));
					out.flush();
					out.close();
					// 接收反馈
					if (httpURL.getResponseCode() == HttpURLConnection.HTTP_OK) {
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(httpURL.getInputStream(), "UTF-8"));
						StringBuffer buffer = new StringBuffer();
						String temp;
						// 读取回传消息
						while ((temp = reader.readLine()) != null) {
							buffer.append(temp);
						}
						// 结束读取
						reader.close();

						// 执行反馈
						JSONObject object = new JSONObject(buffer.toString());

						// 响应
						int code = object.getInt("code");
						// Maps the server's code to a UI task: 150 for a wrong password, 200 to
						// save and enter, 100 for an unknown account; any other code posts nothing
						// and shows no message.
						if (code == 150) {
							runOnUiThread(new PasswordLoginPasswordErrorTask());
						} else if (code == 200) {
							runOnUiThread(new PasswordLoginSaveAndEnterTask());
						} else if (code == 100) {
							runOnUiThread(new PasswordLoginAccountNotFoundTask());
						}
					} else {
						runOnUiThread(new PasswordLoginNetworkErrorTask());
					}
				} catch (Exception e) {
					e.printStackTrace();
					// As in AutoLoginThread, every exception ends in the network error toast.
					runOnUiThread(new PasswordLoginNetworkErrorTask());
				}
			}

			// 密码错误
			class PasswordLoginPasswordErrorTask implements Runnable {

				public void run() {
					Print.Toastshow(getApplicationContext(), "密码错误", true);
				}

			}

			// 请求成功，进入主界面
			class PasswordLoginSaveAndEnterTask implements Runnable {

				public void run() {
					try {
						// 写入文件
						FileWriter writer = new FileWriter(getFilesDir().toString() + "/JsonData");
						writer.write("user=" + login_user.getText() + "&pass=" + login_pass.getText());
						writer.close();

						// 提示
						Print.Toastshow(getApplicationContext(), "登录成功",
								false);
						// If the write throws, control jumps to the catch before this line, so the
						// app stays on the login screen and shows "获取数据失败".
						startActivity(new Intent(MainActivity.this, note_home.class));
						finish();
					} catch (Exception e) {
						e.printStackTrace();
						Print.Toastshow(getApplicationContext(),
								"获取数据失败", true);
					}
				}
			}

			// 账号不存在
			class PasswordLoginAccountNotFoundTask implements Runnable {

				public void run() {
					// Posted only for code 100.
					Print.Toastshow(getApplicationContext(), "账号不存在", true);
				}
			}

			// 网络错误
			class PasswordLoginNetworkErrorTask implements Runnable {

				public void run() {
					// Used both for a non-200 status and for any exception in PasswordLoginThread.
					Print.Toastshow(getApplicationContext(),
							"网络连接错误", true);
				}
			}
		}
	}

	// 登录（未使用）
	class LoginClickListener implements View.OnClickListener {

		/**
		 * Returns after the first toast, so no request starts while the account field is empty.
		 */
		@Override
		public void onClick(View v) {
			// 账号
			if (login_user.getText().length() == 0) {
				Print.Toastshow(getApplicationContext(), "请输入账号", true);
				return;
			}
			// 密码
			if (login_user.getText().length() == 0) {
				Print.Toastshow(getApplicationContext(), "请输入密码", true);
				return;
			}

			// 登录
			new LoginRequestThread().start();
		}

		// 验证登录
		class LoginRequestThread extends Thread {

			@Override
			public void run() {
				try {
					URL url = new URL("http://notes.example/ybj/login.php");
					HttpURLConnection httpURL = (HttpURLConnection) url.openConnection();
					httpURL.setReadTimeout(5000);
					httpURL.setRequestMethod("POST");
					httpURL.setDoOutput(true);
					httpURL.setUseCaches(false);
					OutputStreamWriter out = new OutputStreamWriter(httpURL.getOutputStream(), "UTF-8");
					out.write("user=" + login_user.getText() + "&pass=" + login_user.getText());
					out.flush();
					out.close();
					// 接收反馈
					if (httpURL.getResponseCode() == HttpURLConnection.HTTP_OK) {
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(httpURL.getInputStream(), "UTF-8"));
						StringBuffer buffer = new StringBuffer();
						String temp;
						// 读取回传消息
						while ((temp = reader.readLine()) != null) {
							buffer.append(temp);
						}
						// 结束读取
						reader.close();

						// 执行反馈
						JSONObject object = new JSONObject(buffer.toString());

						// 响应
						int code = object.getInt("code");
						// Same code mapping as PasswordLoginThread: 150, 200 and 100 each post
						// their task, and other codes are ignored.
						if (code == 150) {
							runOnUiThread(new PasswordErrorTask());
						} else if (code == 200) {
							runOnUiThread(new SaveAndEnterTask());
						} else if (code == 100) {
							runOnUiThread(new AccountNotFoundTask());
						}
					} else {
						runOnUiThread(new LoginNetworkErrorTask());
					}
				} catch (Exception e) {
					// Here an exception is only printed, so a failed connection shows no toast.
					e.printStackTrace();
				}
			}

			// 密码错误
			class PasswordErrorTask implements Runnable {

				public void run() {
					Print.Toastshow(getApplicationContext(), "密码错误", true);
				}

			}

			// 请求成功，进入主界面
			class SaveAndEnterTask implements Runnable {

				public void run() {
					try {
						// 写入文件
						FileWriter writer = new FileWriter(Environment.getExternalStorageDirectory().toString() + "/JsonData");
						writer.write("user=" + login_user.getText() + "&pass=" + login_user.getText());
						writer.close();

						// 提示
						Print.Toastshow(getApplicationContext(), "登录成功",
								false);
						// Starting note_home and finishing happen only after the file write has
						// succeeded.
						startActivity(new Intent(MainActivity.this, note_home.class));
						finish();
					} catch (Exception e) {
						e.printStackTrace();
						Print.Toastshow(getApplicationContext(),
								"获取数据失败", true);
					}
				}
			}

			// 账号不存在
			class AccountNotFoundTask implements Runnable {

				public void run() {
					Print.Toastshow(getApplicationContext(), "账号不存在", true);
				}
			}

			// 网络错误
			class LoginNetworkErrorTask implements Runnable {

				public void run() {
					Print.Toastshow(getApplicationContext(),
							"网络连接错误", true);
				}
			}
		}
	}

	// 登录（未使用）
	class LoginRetryClickListener implements View.OnClickListener {

		/**
		 * Same guard as LoginClickListener: a toast and an early return when the account field is
		 * empty.
		 */
		@Override
		public void onClick(View v) {
			// 账号
			if (login_user.getText().length() == 0) {
				Print.Toastshow(getApplicationContext(), "请输入账号", true);
				return;
			}
			// 密码
			if (login_user.getText().length() == 0) {
				Print.Toastshow(getApplicationContext(), "请输入密码", true);
				return;
			}

			// 登录
			new LoginRetryRequestThread().start();
		}

		// 验证登录
		class LoginRetryRequestThread extends Thread {

			@Override
			public void run() {
				try {
					URL url = new URL("http://notes.example/ybj/login.php");
					HttpURLConnection httpURL = (HttpURLConnection) url.openConnection();
					httpURL.setReadTimeout(5000);
					httpURL.setRequestMethod("POST");
					httpURL.setDoOutput(true);
					httpURL.setUseCaches(false);
					OutputStreamWriter out = new OutputStreamWriter(httpURL.getOutputStream(), "UTF-8");
					out.write("user=" + login_user.getText() + "&pass=" + login_user.getText());
					out.flush();
					out.close();
					// 接收反馈
					if (httpURL.getResponseCode() == HttpURLConnection.HTTP_OK) {
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(httpURL.getInputStream(), "UTF-8"));
						StringBuffer buffer = new StringBuffer();
						String temp;
						// 读取回传消息
						while ((temp = reader.readLine()) != null) {
							buffer.append(temp);
						}
						// 结束读取
						reader.close();

						// 执行反馈
						JSONObject object = new JSONObject(buffer.toString());

						// 响应
						int code = object.getInt("code");
						// Codes 150, 200 and 100 post their tasks; any other code posts nothing.
						if (code == 150) {
							runOnUiThread(new LoginRetryPasswordErrorTask());
						} else if (code == 200) {
							runOnUiThread(new LoginRetrySaveAndEnterTask());
						} else if (code == 100) {
							runOnUiThread(new LoginRetryAccountNotFoundTask());
						}
					} else {
						runOnUiThread(new LoginRetryNetworkErrorTask());
					}
				} catch (Exception e) {
					// Exceptions are only printed here, with no message to the user.
					e.printStackTrace();
				}
			}

			// 密码错误
			class LoginRetryPasswordErrorTask implements Runnable {

				public void run() {
					Print.Toastshow(getApplicationContext(), "密码错误", true);
				}

			}

			// 请求成功，进入主界面
			class LoginRetrySaveAndEnterTask implements Runnable {

				public void run() {
					try {
						// 写入文件
						FileWriter writer = new FileWriter(Environment.getExternalStorageDirectory().toString() + "/JsonData");
						writer.write("user=" + login_user.getText() + "&pass=" + login_user.getText());
						writer.close();

						// 提示
						Print.Toastshow(getApplicationContext(), "登录成功",
								false);
						// Entry to note_home waits for the write to succeed; otherwise the catch
						// shows "获取数据失败" and the screen stays.
						startActivity(new Intent(MainActivity.this, note_home.class));
						finish();
					} catch (Exception e) {
						e.printStackTrace();
						Print.Toastshow(getApplicationContext(),
								"获取数据失败", true);
					}
				}
			}

			// 账号不存在
			class LoginRetryAccountNotFoundTask implements Runnable {

				public void run() {
					Print.Toastshow(getApplicationContext(), "账号不存在", true);
				}
			}

			// 网络错误
			class LoginRetryNetworkErrorTask implements Runnable {

				public void run() {
					Print.Toastshow(getApplicationContext(),
							"网络连接错误", true);
				}
			}
		}
	}

	// 自动登录（未使用）
	class AutoLoginRetryThread extends Thread {
		/**
		 * Holds the account and password given at construction, in the same way AutoLoginThread
		 * does.
		 */
		private final String user;
		private final String pass;

		AutoLoginRetryThread(String user, String pass) {
			this.user = user;
			this.pass = pass;
		}

		@Override
		public void run() {
			try {
				URL url = new URL("http://notes.example/ybj/login.php");
				HttpURLConnection httpURL = (HttpURLConnection) url.openConnection();
				httpURL.setReadTimeout(5000);
				httpURL.setRequestMethod("POST");
				httpURL.setDoOutput(true);
				httpURL.setUseCaches(false);
				OutputStreamWriter out = new OutputStreamWriter(httpURL.getOutputStream(), "UTF-8");
				out.write("user=" + user + "&pass=" + pass);
				out.flush();
				out.close();
				// 接收反馈
				if (httpURL.getResponseCode() == HttpURLConnection.HTTP_OK) {
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(httpURL.getInputStream(), "UTF-8"));
					StringBuffer buffer = new StringBuffer();
					String temp;
					// 读取回传消息
					while ((temp = reader.readLine()) != null) {
						buffer.append(temp);
					}
					// 结束读取
					reader.close();

					// 执行反馈
					JSONObject object = new JSONObject(buffer.toString());

					// 响应
					int code = object.getInt("code");
					// Only code 200 triggers entry; other codes leave the screen silent.
					if (code == 200) {
						runOnUiThread(new AutoLoginRetrySuccessTask());
					}
				} else {
					// A non-200 status shows the network error toast, while an exception below is
					// only printed.
					runOnUiThread(new AutoLoginRetryErrorTask());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 请求成功，进入主界面
		class AutoLoginRetrySuccessTask implements Runnable {

			public void run() {
				try {
					// 提示
					Print.Toastshow(getApplicationContext(), "自动登录成功", false);
					startActivity(new Intent(MainActivity.this, note_home.class));
					// Removes the login screen from the back stack after note_home has been
					// started.
					finish();
				} catch (Exception e) {
					e.printStackTrace();
					Print.Toastshow(getApplicationContext(), "自动登录失败", true);
				}
			}

		}

		// 网络出错
		class AutoLoginRetryErrorTask implements Runnable {

			public void run() {
				Print.Toastshow(getApplicationContext(), "网络连接错误", true);
			}

		}
	}
}
