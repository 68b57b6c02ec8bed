/*
 * Lets a signed-in user change their password. onCreate styles the window and wires the confirm
 * button. The click listener checks both fields and reads the user name from the locally stored
 * JsonData text. A background thread then POSTs the user, old and new password to the server,
 * parses the JSON reply and hands each outcome to a Runnable on the UI thread. Only a reply code
 * of 200 rewrites JsonData with the new password and closes the screen; the stored text must keep
 * the form user=NAME&pass=PASS, which note_write also parses.
 */
package com.tellenor.xiayu;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import java.io.BufferedReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public class activity_xiugai extends Activity
{
	private EditText old;
	private EditText fresh;
	private RelativeLayout pass_ok;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		ADRTLogCatReader.onContext(this,"com.aide.ui");
		
		// requestWindowFeature has to run before setContentView, because Android throws once the
		// window content exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xg);
		//改变状态栏
		Window window = getWindow();
		// The translucent flag is cleared and the bar-background flag added so that
		// setStatusBarColor below takes effect.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(getResources().getColor(R.color.blue));
		
		getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
		
		old=(EditText)findViewById(R.id.pass_old);
		fresh=(EditText)findViewById(R.id.pass_fresh);
		//页面的点击操作
		pass_ok=(RelativeLayout)findViewById(R.id.pass_ok);
		pass_ok.setOnClickListener(new ChangePassClickListener());
	}

	class ChangePassClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			//依次检测文字输入框
			if (old.getText().length()==0)
			{
				// The old password is checked first, so when both fields are empty only this toast
				// shows and no request is sent.
				Print.Toastshow(getApplicationContext(), "请输入旧密码", true);
			}
			else if (fresh.getText().length()==0)
			{
				Print.Toastshow(getApplicationContext(), "请输入新密码", true);
			}
			else
			{
				// The stored text is expected as user=NAME&pass=PASS; for user=tom&pass=abc the
				// name is substring(5, 8) = tom. If the text is empty nothing happens and no
				// message is shown.
				String jsons=FileUtils.read(activity_xiugai.this, "JsonData");
				//数据有效
				if(jsons.length()!=0)
				{	
					//获取到用户名
					String user=jsons.substring(jsons.indexOf("user=") + 5, jsons.indexOf("&pass="));
					//向服务器发送修改密码的请求
					new ChangePassThread(user).start();
				}
			}
		}
		/**
		 * Runs the request off the UI thread, since Android forbids networking on the main thread;
		 * the user name is fixed at click time, while both passwords are read from the fields when
		 * the body is built.
		 */
		class ChangePassThread extends Thread
		{
			private final String user;
			ChangePassThread(String user)
			{
				this.user = user;
			}
			@Override
			public void run()
			{
				try
				{
					URL url=new URL("http://notes.example/ybj/get15.php");
					HttpURLConnection conn=(HttpURLConnection) url.openConnection();
					// Only a 5000 ms read timeout is set; no connect timeout is set here.
					conn.setReadTimeout(5000);
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setUseCaches(false);
					//开始输出数据
					OutputStreamWriter out=new OutputStreamWriter(conn.getOutputStream(),"UTF-8");
					// Each value is URL-encoded, so a password such as a&b=c is sent as a%26b%3Dc
					// and cannot split into extra fields.
					out.write("user="+URLEncoder.encode(user,"UTF-8")+"&pass1="+URLEncoder.encode(old.getText().toString(),"UTF-8")+"&pass2="+URLEncoder.encode(fresh.getText().toString(),"UTF-8"));
					out.flush();
					out.close();
					//如果请求成功
					if(conn.getResponseCode()==HttpURLConnection.HTTP_OK){
						//获取json数据
						String line;
						// Lines are joined without separators, which JSON parsing tolerates
						// between tokens.
						BufferedReader reader=new BufferedReader(new InputStreamReader(conn.getInputStream(),"UTF-8"));
						StringBuffer buffer=new StringBuffer();
						while((line = reader.readLine()) != null){
							buffer.append(line);
						}
						reader.close();
						// json数据
						JSONObject json = new JSONObject(buffer.toString());
						//依据json数据的访问状态
						if(json.getInt("code") == 200)
						{
							//新密码保存在本地中，其他保持不变
							runOnUiThread(new SaveNewPassRunnable(user));
						}else{
							// Any reply code other than 200 in an HTTP OK response is reported as
							// a wrong old password.
							runOnUiThread(new OldPassErrorRunnable());
						}
					}else{
						runOnUiThread(new NetworkErrorRunnable());
					}
				}catch(Exception e){
					e.printStackTrace();
					// Connection failures, malformed JSON and a reply without a code key all end
					// in the same network-error toast as a non-OK status.
					runOnUiThread(new NetworkErrorRunnable());
				}     
		    }
			/**
			 * Rewrites JsonData in the same user=NAME&pass=PASS form the click listener parses;
			 * FileWriter replaces the old content. The new password is read from the field again
			 * at this point.
			 */
			class SaveNewPassRunnable implements Runnable
			{
				private final String user;
				SaveNewPassRunnable(String user)
				{
					this.user = user;
				}
				@Override
				public void run()
				{
					try
					{
						String jsondata=getFilesDir().toString()+"/JsonData";
						FileWriter fw=new FileWriter(jsondata);
						fw.write("user="+user+"&pass="+fresh.getText());
						fw.close();
						//成功，弹出信息并退出
						Print.Toastshow(getApplicationContext(),"修改成功",false);
						// The screen closes only after the write succeeds; if the write fails, a
						// failure toast shows and the page stays open.
						finish();
					}catch(Exception e){
						e.printStackTrace();
						Print.Toastshow(getApplicationContext(),"修改失败",true);
					}     
				}
				
			}
			//旧密码错误
			class OldPassErrorRunnable implements Runnable
			{
				@Override
				public void run()
				{
					Print.Toastshow(getApplicationContext(), "旧密码错误", true);
				}
			}	
			//连接错误
			class NetworkErrorRunnable implements Runnable
			{
				@Override
				public void run()
				{
					Print.Toastshow(getApplicationContext(), "网络连接错误", true);	
				}
				
			}
		}
	}
}
