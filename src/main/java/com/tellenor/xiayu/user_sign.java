/*
 * Registration screen: it loads the sign_page layout, colours the system bars, and wires a login
 * link, a verification-code request button and a submit button. Each request listener checks its
 * EditText fields on the UI thread, then starts a Thread that POSTs form data with
 * HttpURLConnection, reads the body as JSON and branches on its integer code (200 or 150). The
 * thread then posts a Runnable back through runOnUiThread to toast, start the resend countdown or
 * finish the activity. The view fields, set once in onCreate, are the state every listener shares.
 * Several listener classes repeat this pattern and differ in URL encoding, toast overload and
 * exception handling; onCreate attaches three of them.
 */
package com.tellenor.xiayu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public class user_sign extends Activity 
{
	/**
	 * Set by findViewById in onCreate before any listener is attached; the listeners and their
	 * worker threads read the inputs and buttons through these fields.
	 */
	private TextView signAgreement;
	private TextView sign_login;
	private RelativeLayout sign_ok;
	private EditText sign_user;
	private EditText sign_pass;
	private EditText sign_email;
	private EditText sign_yzm;
	/**
	 * yzm_get is the clickable container that starts a code request; the countdown code disables
	 * it and writes the remaining time into yzm_text.
	 */
	private RelativeLayout yzm_get;
	private TextView yzm_text;
	
	/**
	 * The worker threads below build their URL objects from their own string literals, so an
	 * endpoint change must be made in those threads as well as here.
	 */
	private String SIGN_EMAIL = "http://notes.example/ybj/email.php";
	private String SIGN = "http://notes.example/ybj/reg1.php\u200b";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Must run before setContentView, because requesting a window feature after the content is
		// set throws AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_page);



		signAgreement = (TextView)findViewById(R.id.signAgreement);
		sign_login = (TextView)findViewById(R.id.sign_login);
		sign_user = (EditText)findViewById(R.id.sign_user);
		sign_pass = (EditText)findViewById(R.id.sign_pass);
		sign_email = (EditText)findViewById(R.id.sign_email);
		sign_yzm = (EditText)findViewById(R.id.sign_yzm);
		yzm_get = (RelativeLayout)findViewById(R.id.yzm_get);
		sign_ok = (RelativeLayout) findViewById(R.id.sign_ok);
		yzm_text = (TextView)findViewById(R.id.yzm_text);
		// Html.fromHtml turns the two anchors into URLSpans coloured by the font tags; without the
		// movement method set next, the spans render but do not respond to taps.
		signAgreement.setText(Html.fromHtml("注册既代表您同意 <font color=\"#6EADF5\"><a href=\"http://notes.example/ybj/note.php?uid=22951180\">用户协议</a></font> 和 <font color=\"#6EADF5\"><a href=\"http://notes.example/ybj/note.php?uid=22979445\">隐私政策</a></font>"));
		signAgreement.setMovementMethod(LinkMovementMethod.getInstance());//启动链接
		
		
		//修改状态栏背景颜色
		Window window = getWindow();
		//取消状态栏透明。
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		//设置状态栏颜色。必须设置获取Window，并设置其FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS标识。
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		//设置状态栏颜色
		window.setStatusBarColor(getResources().getColor(R.color.blue));

		//设置底部导航栏颜色
		getWindow().setNavigationBarColor(getResources().getColor(R.color.white));



		// These three listeners URL-encode their form values, and the two request listeners also
		// toast when an exception is thrown.
		sign_login.setOnClickListener(new OpenMainClickListener());
		yzm_get.setOnClickListener(new EmailVerifyClickListener());
		sign_ok.setOnClickListener(new RegisterLongToastClickListener());

	}

	
	//打开主页面监听
	class OpenMainClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Calling finish after starting MainActivity removes this screen from the back stack,
			// so Back from the main page does not return here.
			startActivity(new Intent(getApplication(), MainActivity.class));
			finish();
		}

	}


	//注册信息检查
	class CheckInputClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Fields are checked in the order account, password, email, code, and only the first
			// empty one is reported; with account and password both empty, only 请输入账号 appears.
			if (sign_user.getText().length() == 0){
				Print.Toastshow(getApplicationContext(),"请输入账号");
			}else
			if (sign_pass.getText().length() == 0){
				Print.Toastshow(getApplicationContext(),"请输入密码");
			}else
			if (sign_email.getText().length() == 0){
				Print.Toastshow(getApplicationContext(),"请输入邮箱");
			}else
			if (sign_yzm.getText().length() == 0){
				Print.Toastshow(getApplicationContext(),"请输入验证码");
			}else {
				//检查通过
				okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
			}
		}
	}


	//邮箱验证监听
	class EmailCheckClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Only an empty email is rejected; any non-empty text, well-formed address or not, is
			// sent by the worker thread.
			if (sign_email.getText().length() == 0){
				Print.Toastshow(getApplicationContext(),"请输入邮箱");
			}else
			{
				new EmailCheckThread().start();

			}
		}




		/**
		 * The network I/O runs on this thread because Android throws NetworkOnMainThreadException
		 * for socket use on the main thread; results reach the views only through runOnUiThread.
		 */
		class EmailCheckThread extends Thread{
			@Override
			public void run() {
				try {
					URL url = new URL("http://notes.example/ybj/email.php");
					//打开连接对像
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					//设置读取时间
					conn.setReadTimeout(5000);
					//设置提交方式
					conn.setRequestMethod("POST");
					//设置运行输出
					conn.setDoOutput(true);
					//设置不使用缓存
					conn.setUseCaches(false);
					//拼接提交参数
					StringBuffer buffer = new StringBuffer();
					//拼装邮箱
					buffer.append("email=").append(sign_email.getText());
					//给HttpURLConnection设置参数
					//获得输出流对象
					OutputStreamWriter writer =
							new OutputStreamWriter(conn.getOutputStream(),"UTF-8");
					//写参数
					writer.write(buffer.toString());
					//刷新数据
					writer.flush();
					//关闭资源
					writer.close();
					//获得状态码
					int responseCode = conn.getResponseCode();
					// Only an HTTP 200 body is parsed, and any other status shows the
					// network-error toast. The JSON code then decides the outcome: 200 means the
					// code was sent, 150 means the email is registered, and any other value shows
					// nothing.
					if(responseCode == HttpURLConnection.HTTP_OK){
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(conn.getInputStream(),"UTF-8"));
						String line = null;
						StringBuffer b = new StringBuffer();
						// readLine drops line breaks, so a multi-line body is joined into one
						// string; JSON parsing does not depend on that whitespace.
						while((line = reader.readLine())!=null){
							b.append(line);
						}
						//关闭资源
						reader.close();
						JSONObject obj = new JSONObject(b.toString());
						int code = obj.getInt("code");
						if(code == 200){//结果码正常
							runOnUiThread(new EmailCheckCodeSentRunnable());
						}else if(code == 150){//邮箱已注册
							runOnUiThread(new EmailCheckRegisteredRunnable());
						}
					}else{
						runOnUiThread(new EmailCheckNetworkErrorRunnable());
					}
				} catch (Exception e) {
					// A malformed URL, an I/O failure, a read timeout, or a body that is not JSON
					// or lacks an int code all end here and are only logged, so the user sees no
					// toast.
					e.printStackTrace();
				}
			}

			/**
			 * Disables the request button, then steps sleeptime from 60 down to 0 with a 1000 ms
			 * sleep per step, all within this single run call.
			 */
			class EmailCheckCodeSentRunnable implements Runnable{
				@Override
				public void run() {
					Print.Toastshow(getApplicationContext(),"验证码发送成功");
					yzm_get.setEnabled(false);
					int sleeptime = 60;
					while(sleeptime>0){
						sleeptime--;
						yzm_text.setText(sleeptime);
						try {
							Thread.sleep(1000);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}

			class EmailCheckRegisteredRunnable implements Runnable{
				@Override
				public void run() {
					Print.Toastshow(getApplicationContext(),"邮箱已注册");
				}
			}

			class EmailCheckNetworkErrorRunnable implements Runnable{
				@Override
				public void run() {
					Print.Toastshow(getApplicationContext(),"网络连接错误");
				}
			}
		}



	}


	//发送验证码点击监听
	class SendCodeClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			if (sign_email.getText().length() == 0){
				Print.Toastshow(getApplicationContext(),"请输入邮箱");
			}else
			{
				//检查通过
				new SendCodeThread().start();
			}
		}


		/**
		 * Sends the same request as EmailCheckThread. On code 200, the countdown runs on its own
		 * thread and posts each tick to the UI, so the UI thread never sleeps.
		 */
		class SendCodeThread extends Thread{
			@Override
			public void run() {
				try {
					URL url = new URL("http://notes.example/ybj/email.php");
					//打开连接对像
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					//设置读取时间
					conn.setReadTimeout(5000);
					//设置提交方式
					conn.setRequestMethod("POST");
					//设置运行输出
					conn.setDoOutput(true);
					//设置不使用缓存
					conn.setUseCaches(false);
					//拼接提交参数
					StringBuffer buffer = new StringBuffer();
					//拼装邮箱
					buffer.append("email=").append(sign_email.getText());
					//给HttpURLConnection设置参数
					//获得输出流对象
					OutputStreamWriter writer =
							new OutputStreamWriter(conn.getOutputStream(),"UTF-8");
					//写参数
					writer.write(buffer.toString());
					//刷新数据
					writer.flush();
					//关闭资源
					writer.close();
					//获得状态码
					int responseCode = conn.getResponseCode();
					if(responseCode == HttpURLConnection.HTTP_OK){
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(conn.getInputStream(),"UTF-8"));
						String line = null;
						StringBuffer b = new StringBuffer();
						while((line = reader.readLine())!=null){
							b.append(line);
						}
						//关闭资源
						reader.close();
						JSONObject obj = new JSONObject(b.toString());
						int code = obj.getInt("code");
						if(code == 200){//结果码正常
							runOnUiThread(new SendCodeStartCountdownRunnable());
						}else if(code == 150){//邮箱已注册
							runOnUiThread(new SendCodeEmailRegisteredRunnable());
						}
					}else{
						runOnUiThread(new SendCodeNetworkErrorRunnable());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			class SendCodeStartCountdownRunnable implements Runnable{
				@Override
				public void run() {
					Print.Toastshow(getApplicationContext(),"验证码发送成功");
					// The timing loop is handed to CountdownThread so that only the short
					// per-second updates run on the UI thread.
					new CountdownThread().start();
				}

				class CountdownThread extends Thread{
					@Override
					public void run() {
						// i runs from 59 down to 0 with a 1000 ms sleep before each post, which
						// gives 60 ticks over about 60 s; the last tick (second 0) re-enables the
						// button.
						int sleeptime = 59;
						int i = sleeptime;
						while(i>=0){
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							runOnUiThread(new CountdownTickRunnable(i));
							i--;
						}
					}

					class CountdownTickRunnable implements Runnable{
						/**
						 * Holds a copy of the loop counter taken when the tick is created, because
						 * the loop has already decremented i by the time the UI thread runs this
						 * tick.
						 */
						private final int second;
						@Override
						public void run() {
							// Any value at or below zero ends the lockout. A positive value keeps
							// yzm_get disabled, and each tick sets that state again.
							if(second<=0){
								yzm_get.setEnabled(true);
							}else {
								yzm_text.setText(second);
								yzm_get.setEnabled(false);
							}
						}

						CountdownTickRunnable(int second){
							this.second = second;
						}
					}
				}
			}

			class SendCodeEmailRegisteredRunnable implements Runnable{
				@Override
				public void run() {
					Print.Toastshow(getApplicationContext(),"邮箱已注册");
				}
			}

			class SendCodeNetworkErrorRunnable implements Runnable{
				@Override
				public void run() {
					Print.Toastshow(getApplicationContext(),"网络连接错误");
				}
			}
		}



	}



	//注册监听
	class RegisterClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {

			// Uses the same ordered empty checks as CheckInputClickListener; RegisterThread starts
			// only when all four fields have text.
			if (sign_user.getText().length() == 0){
				Print.Toastshow(getApplicationContext(),"请输入账号");
			}else
			if (sign_pass.getText().length() == 0){
				Print.Toastshow(getApplicationContext(),"请输入密码");
			}else
			if (sign_email.getText().length() == 0){
				Print.Toastshow(getApplicationContext(),"请输入邮箱");
			}else
			if (sign_yzm.getText().length() == 0){
				Print.Toastshow(getApplicationContext(),"请输入验证码");
			}else {
				//检查通过
				new RegisterThread().start();
			}
		}




		//注册函数
		class RegisterThread extends Thread
		{
			@Override
			public void run() {
				try {
					URL url = new URL("http://notes.example/ybj/reg1.php\u200b");
					//打开连接
					HttpURLConnection con = (HttpURLConnection) url.openConnection();
					//设置读取超时
					con.setReadTimeout(5000);
					//设置请求方式
					con.setRequestMethod("POST");
					//把请求提交给服务器
					con.setDoOutput(true);
					//设置提交方式不缓存
					con.setUseCaches(false);

					//拼接请求参数
					StringBuffer bufferstring = new StringBuffer();
					bufferstring.append("email=")
							.append(sign_email.getText())
							.append("&pass=")
							.append(sign_pass.getText())
							.append("&user=")
							.append(sign_user.getText())
							.append("&yzm=")
							.append(sign_yzm.getText());

					//给HttpURLConnection设置参数
					//获得输出流对象
					OutputStreamWriter writer =
							new OutputStreamWriter(con.getOutputStream(),"UTF-8");
					//写参数
					writer.write(bufferstring.toString());
					//刷新数据
					writer.flush();
					//关闭资源
					writer.close();
					//获取返回状态
					int code = con.getResponseCode();
					if (code == HttpURLConnection.HTTP_OK) {

						//获得流对象
						BufferedReader reader =
								new BufferedReader(new InputStreamReader(con.getInputStream(),"UTF-8"));
						String line = null;
						//保存返回的提示信息
						StringBuffer b = new StringBuffer();
						while((line = reader.readLine())!=null){
							b.append(line);
						}
						//关闭资源
						reader.close();
						JSONObject obj = new JSONObject(b.toString());
						// code is reused: it first holds the HTTP status and then the JSON code,
						// so the branches below test the server's code, where 150 means a wrong
						// verification code.
						code = obj.getInt("code");
						if (code == 200) {//注册成功
							runOnUiThread(new RegisterSuccessRunnable());
						} else if (code == 150) {//验证码错误
							runOnUiThread(new RegisterWrongCodeRunnable());

						}

					} else {
						runOnUiThread(new RegisterNetworkErrorRunnable());
					}
				} catch (Exception e) {
					// Exceptions are only logged here, so a failed request leaves no toast.
					e.printStackTrace();
				}
			}

			class RegisterSuccessRunnable implements Runnable{
				@Override
				public void run() {
					Print.Toastshow(getApplicationContext(),"注册成功");

					// Closes the registration screen after the success toast has been requested.
					finish();
				}
			}

			class RegisterWrongCodeRunnable implements Runnable{
				@Override
				public void run() {
					Print.Toastshow(getApplicationContext(),"验证码错误");
				}
			}

			class RegisterNetworkErrorRunnable implements Runnable{
				@Override
				public void run() {
					Print.Toastshow(getApplicationContext(),"网络连接错误");
				}
			}
		}

	}


	//注册监听（长吐司）
	class RegisterLongToastClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {

			// Wired to sign_ok in onCreate. It runs the same ordered checks, but each prompt uses
			// the three-argument Toastshow with true.
			if (sign_user.getText().length() == 0){
				Print.Toastshow(getApplicationContext(),"请输入账号",true);
			}else
			if (sign_pass.getText().length() == 0){
				Print.Toastshow(getApplicationContext(),"请输入密码",true);
			}else
			if (sign_email.getText().length() == 0){
				Print.Toastshow(getApplicationContext(),"请输入邮箱",true);
			}else
			if (sign_yzm.getText().length() == 0){
				Print.Toastshow(getApplicationContext(),"请输入验证码",true);
			}else {
				//检查通过

				new RegisterLongToastThread().start();
			}
		}




		//注册函数
		class RegisterLongToastThread extends Thread
		{
			@Override
			public void run() {
				try {
					URL url = new URL("http://notes.example/ybj/reg1.php");
					//打开连接
					HttpURLConnection con = (HttpURLConnection) url.openConnection();
					//设置读取超时
					con.setReadTimeout(5000);
					//设置请求方式
					con.setRequestMethod("POST");
					//把请求提交给服务器
					con.setDoOutput(true);
					//设置提交方式不缓存
					con.setUseCaches(false);

					//拼接请求参数（参数值需URL编码）
					StringBuffer bufferstring = new StringBuffer();
					bufferstring.append("email=")
							.append(URLEncoder.encode(sign_email.getText().toString(),"UTF-8"))
							.append("&pass=")
							.append(URLEncoder.encode(sign_pass.getText().toString(),"UTF-8"))
							.append("&user=")
							.append(URLEncoder.encode(sign_user.getText().toString(),"UTF-8"))
							.append("&yzm=")
							.append(URLEncoder.encode(sign_yzm.getText().toString(),"UTF-8"));

					//给HttpURLConnection设置参数
					//获得输出流对象
					OutputStreamWriter writer =
							new OutputStreamWriter(con.getOutputStream(),"UTF-8");
					//写参数
					writer.write(bufferstring.toString());
					//刷新数据
					writer.flush();
					//关闭资源
					writer.close();
					//获取返回状态
					int code = con.getResponseCode();
					if (code == HttpURLConnection.HTTP_OK) {

						//获得流对象
						BufferedReader reader =
								new BufferedReader(new InputStreamReader(con.getInputStream(),"UTF-8"));
						String line = null;
						//保存返回的提示信息
						StringBuffer b = new StringBuffer();
						while((line = reader.readLine())!=null){
							b.append(line);
						}
						//关闭资源
						reader.close();
						JSONObject obj = new JSONObject(b.toString());
						// As in RegisterThread, code now holds the server's JSON code instead of
						// the HTTP status.
						code = obj.getInt("code");
						if (code == 200) {//注册成功
							runOnUiThread(new RegisterLongToastSuccessRunnable());
						} else if (code == 150) {//验证码错误
							runOnUiThread(new RegisterLongToastWrongCodeRunnable());

						}

					} else {
						runOnUiThread(new RegisterLongToastNetworkErrorRunnable());
					}
				} catch (Exception e) {
					e.printStackTrace();
					// A thrown exception shows the same toast as a non-200 status, so a timeout or
					// an unparseable body also shows 网络连接错误.
					runOnUiThread(new RegisterLongToastNetworkErrorRunnable());
				}
			}

			class RegisterLongToastSuccessRunnable implements Runnable{
				@Override
				public void run() {
					// The success toast passes false, while every error toast in this listener
					// passes true.
					Print.Toastshow(getApplicationContext(),"注册成功",false);

					finish();
				}
			}

			class RegisterLongToastWrongCodeRunnable implements Runnable{
				@Override
				public void run() {
					Print.Toastshow(getApplicationContext(),"验证码错误",true);
				}
			}

			class RegisterLongToastNetworkErrorRunnable implements Runnable{
				@Override
				public void run() {
					Print.Toastshow(getApplicationContext(),"网络连接错误",true);
				}
			}
		}

	}


	//注册监听（第二种方法）
	class SecondRegisterClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Uses the same ordered empty checks as the other register listeners before
			// SecondRegisterThread starts.
			if (sign_user.getText().length() == 0){
				Print.Toastshow(getApplicationContext(),"请输入账号");
			}else
			if (sign_pass.getText().length() == 0){
				Print.Toastshow(getApplicationContext(),"请输入密码");
			}else
			if (sign_email.getText().length() == 0){
				Print.Toastshow(getApplicationContext(),"请输入邮箱");
			}else
			if (sign_yzm.getText().length() == 0){
				Print.Toastshow(getApplicationContext(),"请输入验证码");
			}else {

				new SecondRegisterThread().start();
			}
		}


		/**
		 * Sends the same raw-value POST as RegisterThread. Code 200 toasts and closes the screen,
		 * 150 reports a wrong code, and other codes show nothing.
		 */
		class SecondRegisterThread extends Thread{
			@Override
			public void run() {
				try {
					URL url = new URL("http://notes.example/ybj/reg1.php\u200b");
					//打开连接
					HttpURLConnection con = (HttpURLConnection) url.openConnection();
					//设置读取超时
					con.setReadTimeout(5000);
					//设置请求方式
					con.setRequestMethod("POST");
					//把请求提交给服务器
					con.setDoOutput(true);
					//设置提交方式不缓存
					con.setUseCaches(false);
					//拼接请求参数
					StringBuffer buffer = new StringBuffer();
					//拼装注册信息
					buffer.append("email=")
							.append(sign_email.getText())
							.append("&pass=")
							.append(sign_pass.getText())
							.append("&user=")
							.append(sign_user.getText())
							.append("&yzm=")
							.append(sign_yzm.getText());
					//给HttpURLConnection设置参数
					//获得输出流对象
					OutputStreamWriter writer =
							new OutputStreamWriter(con.getOutputStream(),"UTF-8");
					//写参数
					writer.write(buffer.toString());
					//刷新数据
					writer.flush();
					//关闭资源
					writer.close();
					//获得状态码
					int responseCode = con.getResponseCode();
					if(responseCode == HttpURLConnection.HTTP_OK){
						//获得流对象
						BufferedReader reader =
								new BufferedReader(new InputStreamReader(con.getInputStream(),"UTF-8"));
						String line = null;
						//保存返回的提示信息
						StringBuffer b = new StringBuffer();
						while((line = reader.readLine())!=null){
							b.append(line);
						}
						//关闭资源
						reader.close();
						JSONObject obj = new JSONObject(b.toString());
						int code = obj.getInt("code");
						if(code == 200){//结果码正常
							runOnUiThread(new SecondRegisterSuccessRunnable());
						}else if(code == 150){//验证码错误
							runOnUiThread(new SecondRegisterWrongCodeRunnable());
						}
					}else{//网络
						runOnUiThread(new SecondRegisterNetworkErrorRunnable());
					}
				} catch (Exception e) {
					// Exceptions are only logged, with no toast.
					e.printStackTrace();
				}
			}

			class SecondRegisterSuccessRunnable implements Runnable{
				@Override
				public void run() {
					Print.Toastshow(getApplicationContext(),"注册成功");
					finish();
				}
			}

			class SecondRegisterWrongCodeRunnable implements Runnable{
				@Override
				public void run() {
					Print.Toastshow(getApplicationContext(),"验证码错误");
				}
			}



			class SecondRegisterNetworkErrorRunnable implements Runnable{
				@Override
				public void run() {
					Print.Toastshow(getApplicationContext(),"网络连接错误");
				}

				class SecondRegisterRequestFailedRunnable implements Runnable{
					@Override
					public void run() {
						Print.Toastshow(getApplicationContext(),"请求数据失败");
					}
				}

				class SecondRegisterNestedSuccessRunnable implements Runnable{
					@Override
					public void run() {
						Print.Toastshow(getApplicationContext(),"注册成功");
					}
				}

				class SecondRegisterNestedWrongCodeRunnable implements Runnable{
					@Override
					public void run() {
						Print.Toastshow(getApplicationContext(),"验证码错误");
					}
				}
			}
		}

	}


	//获取验证码点击监听
	class EmailVerifyClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Wired to yzm_get. An empty email is rejected. The button is disabled only after a
			// code-200 reply, so taps made before that reply each start another request thread.
			if (sign_email.getText().length() == 0){
				Print.Toastshow(getApplicationContext(),"请输入邮箱",true);
			}else
			{
				//检查通过

				new EmailVerifyThread().start();

			}
		}


		class EmailVerifyThread extends Thread
		{
			@Override
			public void run() {
				try {
					URL url = new URL("http://notes.example/ybj/email.php");
					//打开连接对像
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					//设置读取时间
					conn.setReadTimeout(5000);
					//设置提交方式
					conn.setRequestMethod("POST");
					//设置运行输出
					conn.setDoOutput(true);
					//设置不使用缓存
					conn.setUseCaches(false);
					//拼接提交参数
					StringBuffer buffer = new StringBuffer();
					//拼装邮箱（参数值需URL编码）
					buffer.append("email=").append(URLEncoder.encode(sign_email.getText().toString(),"UTF-8"));
					//给HttpURLConnection设置参数
					//获得输出流对象
					OutputStreamWriter writer =
							new OutputStreamWriter(conn.getOutputStream(),"UTF-8");
					//写参数
					writer.write(buffer.toString());
					//刷新数据
					writer.flush();
					//关闭资源
					writer.close();
					//获得状态码
					int responseCode = conn.getResponseCode();
					if(responseCode == HttpURLConnection.HTTP_OK){
						//获得流对象
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(conn.getInputStream(),"UTF-8"));
						String line = null;
						//保存返回的提示信息
						StringBuffer b = new StringBuffer();
						while((line = reader.readLine())!=null){
							b.append(line);
						}
						//关闭资源
						reader.close();
						JSONObject obj = new JSONObject(b.toString());
						int code = obj.getInt("code");
						// Code 200 starts the visible countdown, code 150 shows the
						// registered-email toast, and any other code shows nothing.
						if(code == 200){//结果码正常
							runOnUiThread(new EmailVerifyCodeSentStarter());
						}else if(code == 150){//邮箱已注册
							runOnUiThread(new EmailVerifyRegisteredLongToastRunnable());
						}
					}else{//网络连接错误
						runOnUiThread(new EmailVerifyNetworkErrorRunnable());
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception, including a read timeout or a body without an int code, also
					// shows the network-error toast.
					runOnUiThread(new EmailVerifyNetworkErrorRunnable());
				}
			}

			/**
			 * CountDownTimer calls onTick and onFinish on the thread that created it, here the UI
			 * thread, so the views can be updated directly.
			 */
			class EmailVerifyCodeSentStarter implements Runnable{
				@Override
				public void run() {
					Print.Toastshow(getApplicationContext(),"验证码发送成功",false);

					//60秒倒计时，期间按钮不可用
					new CountDownTimer(60000,1000) {
						@Override
						public void onTick(long millisUntilFinished) {
							yzm_get.setEnabled(false);
							// Integer division floors the remaining milliseconds, so 45300 ms
							// shows 45s; the button is disabled on every tick and stays off for
							// the whole 60000 ms.
							yzm_text.setText(millisUntilFinished/1000 + "s");
						}

						@Override
						public void onFinish() {
							// Restores the label and re-enables yzm_get after the 60 s have
							// elapsed.
							yzm_text.setText("获取验证码");
							yzm_get.setEnabled(true);
						}
					}.start();
				}
			}

			class EmailVerifyRegisteredLongToastRunnable implements Runnable{
				@Override
				public void run() {
					Print.Toastshow(getApplicationContext(),"邮箱已注册",true);
				}
			}

			class EmailVerifyRegisteredToastRunnable implements Runnable{
				@Override
				public void run() {
					Print.Toastshow(getApplicationContext(),"邮箱已注册");
				}
			}

			class EmailVerifyNetworkErrorRunnable implements Runnable{
				@Override
				public void run() {
					Print.Toastshow(getApplicationContext(),"网络连接错误",true);
				}

				class EmailVerifyRequestFailedRunnable implements Runnable{
					@Override
					public void run() {
						Print.Toastshow(getApplicationContext(),"请求数据失败");
					}
				}

				class EmailVerifyTakenRunnable implements Runnable{
					@Override
					public void run() {
						Print.Toastshow(getApplicationContext(),"邮箱已存在");
					}
				}

				/**
				 * Counts sleeptime down from 60, sleeping 1000 ms before each decrement, so the
				 * label reads 发送验证码(59) through 发送验证码(0) before the button is re-enabled and the
				 * label is reset.
				 */
				class EmailVerifySleepLoopRunnable implements Runnable{
					@Override
					public void run() {
						Print.Toastshow(getApplicationContext(),"验证码已发送");
						int sleeptime = 60;
						while(sleeptime>0){
							try {
								Thread.sleep(1000);
							} catch (Exception e) {
								e.printStackTrace();
							}
							sleeptime--;
							yzm_get.setEnabled(false);
							yzm_text.setText("发送验证码(" + sleeptime + ")");
						}
						yzm_get.setEnabled(true);
						yzm_text.setText("发送验证码");
					}
				}
			}
		}


	}



}
