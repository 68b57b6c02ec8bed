/*
 * Creates or edits one note. The launching Intent's page extra picks the mode: 1 creates a note,
 * and 2 edits one whose title, text and id extras are prefilled. Saving needs a title or a text,
 * reads user and password from the locally stored JsonData text, and starts a background thread
 * that POSTs the fields to one of two server scripts. Each thread parses the JSON reply and posts
 * a Runnable to the UI thread: code 200 returns RESULT_FIRST_USER and finishes, while other
 * outcomes show a toast and keep the page open.
 */
package com.tellenor.xiayu;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public class note_write extends Activity
{
	private TextView itit;
	private ImageView ifinish;
	private ImageView iok;
	//标题
	private EditText ititle;
	//内容
	private EditText itext;
	//1=新建笔记，2=修改笔记
	private int page;
	//修改页面需要的id号
	private int id;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		ADRTLogCatReader.onContext(this,"com.aide.ui");
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_write);
		//改变状态栏
		Window window = getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(getResources().getColor(R.color.white));
		
		getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
		View decor = getWindow().getDecorView();
		// The light status bar flag darkens the bar icons so they stay visible on the white bar
		// set above.
		decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//将字体改为黑色
				
		//标题TextView
		itit=(TextView)findViewById(R.id.note_tit);
		//取消按钮
		ifinish=(ImageView)findViewById(R.id.write_finish);
		//保存按钮
		iok=(ImageView)findViewById(R.id.write_ok);
		//输入框设置
		ititle=(EditText)findViewById(R.id.activitywriteEditText1);
		itext=(EditText)findViewById(R.id.activitywriteEditText2);

		//根据不同的页面信息，显示不同的文本
		Intent intent=getIntent();
		// getExtras returns null when the Intent carries no extras, so every caller must pass
		// page; a value other than 1 or 2 leaves the default header and empty fields.
		Bundle bundle=intent.getExtras();
		page=bundle.getInt("page");
		if(page==1){
			itit.setText("新建笔记");
		}else if(page==2){
			itit.setText("修改笔记");
			//填写默认的标题和内容
			ititle.setText(bundle.getString("title"));
			itext.setText(bundle.getString("text"));
			// id is set only for page 2; otherwise it stays 0, and only the update request sends
			// it.
			id=bundle.getInt("id");
		}
		//页面的点击效果
		ifinish.setOnClickListener(new FinishClickListener());
		iok.setOnClickListener(new SaveNoteClickListener());
	}

	class SaveNoteClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View p1)
		{
			//检测输入文字的有效
			if (ititle.getText().length() == 0 && itext.getText().length() == 0)
			{
				// At least one of title or text must be non-empty; a note with only a title or
				// only text is accepted.
				Print.Toastshow(getApplicationContext(), "请输入标题或内容", true);
			}
			else
			{
				//执行保存笔记的操作
				String jsons=FileUtils.read(note_write.this, "JsonData");
				//json中绑定的用户名
				String user=jsons.substring(jsons.indexOf("user=") + 5, jsons.indexOf("&pass="));
				//json中绑定的密码
				String pass=jsons.substring(jsons.indexOf("pass=") + 5, jsons.length());
				//新建操作
				if (page == 1)
				{
					// user and pass come from JsonData as user=NAME&pass=PASS: for
					// user=tom&pass=abc, user is substring(5, 8) = tom and pass is substring(14,
					// 17) = abc, the rest of the text. If either marker is missing, substring
					// throws on the UI thread.
					new CreateNoteThread(user,pass).start();
				}
				else
				{
					// Every page value other than 1 takes this branch, so an unknown page is saved
					// as an update using id.
					new UpdateNoteThread(user,pass).start();
				}
			}
		}

		/**
		 * Posts the credentials, the current title and text, and the note id as uid. The EditTexts
		 * are read from this worker thread when the body is built.
		 */
		class UpdateNoteThread extends Thread
		{
			private final String user;
			private final String pass;
			UpdateNoteThread(String user,String pass)
			{
				this.user = user;
				this.pass = pass;
			}
			@Override
			public void run()
			{
				try
				{
					URL url=new URL("http://notes.example/ybj/get6.php");
					HttpURLConnection conn=(HttpURLConnection) url.openConnection();
					// Only a 5000 ms read timeout is set; no connect timeout is set here.
					conn.setReadTimeout(5000);
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setUseCaches(false);
					//开始输出数据
					OutputStreamWriter out=new OutputStreamWriter(conn.getOutputStream(),"UTF-8");
					// uid is appended as a plain int, while the other values are URL-encoded so an
					// & or = inside a note body stays within its field.
					out.write("user="+URLEncoder.encode(user,"UTF-8")+"&pass="+URLEncoder.encode(pass,"UTF-8")+"&title="+URLEncoder.encode(ititle.getText().toString(),"UTF-8")+"&text="+URLEncoder.encode(itext.getText().toString(),"UTF-8")+"&uid="+id);
					out.flush();
					out.close();
					//如果请求成功
					if(conn.getResponseCode()==HttpURLConnection.HTTP_OK){
						//获取json数据
						String line;
						// Lines are joined without separators, so line breaks between JSON tokens
						// do not affect parsing.
						BufferedReader reader=new BufferedReader(new InputStreamReader(conn.getInputStream(),"UTF-8"));
						StringBuffer buffer=new StringBuffer();
						while((line = reader.readLine()) != null){
							buffer.append(line);
						}
						reader.close();
						// json数据
						JSONObject json = new JSONObject(buffer.toString());
						if(json.getInt("code") == 200){
							//修改成功，退出本页面，返回操作结果
							runOnUiThread(new UpdateSuccessRunnable());
						}else{
							// A parsed reply with any code other than 200 shows the data-error
							// toast, kept apart from HTTP and parse failures, which use the
							// network-error toast.
							runOnUiThread(new UpdateDataErrorRunnable());
						}
					}else{
						runOnUiThread(new UpdateNetworkErrorRunnable());
					}
				}catch(Exception e){
					e.printStackTrace();
					// Connection failures, malformed JSON and a reply without a code key all land
					// here and show the network-error toast.
					runOnUiThread(new UpdateNetworkErrorRunnable());
				} 
			}
			class UpdateSuccessRunnable implements Runnable
			{
				@Override
				public void run()
				{
					Print.Toastshow(getApplicationContext(), "修改完成", false);
					//返回结果并退出本页面
					Intent intent = new Intent();
					// An empty Intent with RESULT_FIRST_USER is the only success signal the caller
					// receives; no note data comes back.
					setResult(RESULT_FIRST_USER, intent);
					finish();
				}
			}
			//连接错误
			class UpdateNetworkErrorRunnable implements Runnable
			{
				@Override
				public void run()
				{
					Print.Toastshow(getApplicationContext(), "网络连接错误", true);
	
				}

			}
			//返回json数据异常
			class UpdateDataErrorRunnable implements Runnable
			{
				@Override
				public void run()
				{
					Print.Toastshow(getApplicationContext(), "数据请求异常", true);
				}
			}
		}

		/**
		 * Follows the same request and reply flow as UpdateNoteThread but posts to the create
		 * script with no uid field.
		 */
		class CreateNoteThread extends Thread
		{
			private final String user;
			private final String pass;
			CreateNoteThread(String user,String pass)
			{
				this.user = user;
				this.pass = pass;
			}
			@Override
			public void run()
			{
				try
				{
					URL url=new URL("http://notes.example/ybj/get2.php");
					HttpURLConnection conn=(HttpURLConnection) url.openConnection();
					conn.setReadTimeout(5000);
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setUseCaches(false);
					//开始输出数据
					OutputStreamWriter out=new OutputStreamWriter(conn.getOutputStream(),"UTF-8");
					out.write("user="+URLEncoder.encode(user,"UTF-8")+"&pass="+URLEncoder.encode(pass,"UTF-8")+"&title="+URLEncoder.encode(ititle.getText().toString(),"UTF-8")+"&text="+URLEncoder.encode(itext.getText().toString(),"UTF-8"));
					out.flush();
					out.close();
					//如果请求成功
					if(conn.getResponseCode()==HttpURLConnection.HTTP_OK){
						//获取json数据
						String line;
						BufferedReader reader=new BufferedReader(new InputStreamReader(conn.getInputStream(),"UTF-8"));
						StringBuffer buffer=new StringBuffer();
						while((line = reader.readLine()) != null){
							buffer.append(line);
						}
						reader.close();
						// json数据
						JSONObject json = new JSONObject(buffer.toString());
						if(json.getInt("code") == 200){
							//创建成功，退出本页面，返回操作结果
							runOnUiThread(new CreateSuccessRunnable());
						}else{
							runOnUiThread(new CreateDataErrorRunnable());
						}
					}else{
						runOnUiThread(new CreateNetworkErrorRunnable());
					}
				}catch(Exception e){
					e.printStackTrace();
					runOnUiThread(new CreateNetworkErrorRunnable());
				} 
			}
		/**
		 * Uses the same RESULT_FIRST_USER code as an update, so the caller cannot tell a create
		 * from an update by result code alone.
		 */
		class CreateSuccessRunnable implements Runnable
		{
			@Override
			public void run()
			{
				Print.Toastshow(getApplicationContext(), "创建成功", false);
				//返回结果并退出本页面
				Intent intent = new Intent();
				setResult(RESULT_FIRST_USER, intent);
				finish();
			}
		}
		//连接错误
		class CreateNetworkErrorRunnable implements Runnable
		{
			@Override
			public void run()
			{
				Print.Toastshow(getApplicationContext(), "网络连接错误", true);

			}

		}
		//返回json数据异常
		class CreateDataErrorRunnable implements Runnable
		{
			@Override
			public void run()
			{
				Print.Toastshow(getApplicationContext(), "数据请求异常", true);
			}
		}
		}
	}

	//完成动作，结束activity
	class FinishClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			Intent intent = new Intent();
			// Cancel returns RESULT_CANCELED, which differs from the save result; the input is
			// discarded and no request is made.
			setResult(RESULT_CANCELED, intent);
			finish();
		}
	}
	
	//不做任何操作的点击监听
	class EmptyClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{

		}
	}
}
