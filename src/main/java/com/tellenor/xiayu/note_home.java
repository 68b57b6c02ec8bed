/*
 * Shows the signed-in user's notes in a list. The stored credential string is split into user and
 * pass, a background thread POSTs them to the server, and the JSON reply becomes MyNote objects on
 * the UI thread. The network threads hand results back through Runnables run with runOnUiThread,
 * and those Runnables change the shared notemy list that backs the adapter. Item taps open
 * note_write for a result with request code 2007, and a RESULT_FIRST_USER result triggers a full
 * reload. Popup menus cover logout, a password screen, an external app link, deleting a note on
 * the server and then locally, and copying a note's share link.
 */
package com.tellenor.xiayu;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class note_home extends Activity {
	/**
	 * The single list that the adapter displays. Loaders and delete tasks change it only inside
	 * Runnables passed to runOnUiThread, and the adapter is told about each change with
	 * notifyDataSetChanged.
	 */
	private List<MyNote> notemy = new ArrayList<MyNote>();
	private NoteAdapter adapter;
	private ListView notelist;
	private ImageView img,add,nil;
	private TextView nil1;
	/**
	 * Expects the stored text to look like user=amy&pass=pw. "user=" is found at 0 and "&pass=" at
	 * 8, so user is the characters from 5 to 8, "amy". "pass=" starts at 9, so pass runs from 14
	 * to the end, "pw". If either marker is absent, indexOf returns -1 and substring throws.
	 */
	private void Json(){
		String json= FileUtils.read(this, "JsonData");
		String user=json.substring((json.indexOf("user=")+5),json.indexOf("&pass="));
		String pass=json.substring((json.indexOf("pass=")+5),(json.length()));
		new LoadNotesThread(user, pass).start();
	}
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data)
	{
		super.onActivityResult(requestCode,resultCode,data);
		// The reload depends only on resultCode; requestCode is not checked, so any activity
		// started for a result that returns RESULT_FIRST_USER refreshes the list.
		if(resultCode==RESULT_FIRST_USER){
			Json();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		// requestWindowFeature has to run before setContentView; Android throws an
		// AndroidRuntimeException if a feature is requested after the content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		//设置状态栏与导航栏颜色，状态栏使用深色图标
		Window window = getWindow();
		// setStatusBarColor only takes effect when the translucent-status flag is cleared and the
		// window draws the system bar backgrounds itself, hence these two flag calls come first.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(getResources().getColor(R.color.white));
		getWindow().setNavigationBarColor(getResources().getColor(R.color.gray));
		View decor = getWindow().getDecorView();
		// The light-status-bar flag switches the status bar icons to dark so they stay visible on
		// the white bar set above.
		decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

		img = (ImageView) this.findViewById(R.id.home_person);
		add = (ImageView) this.findViewById(R.id.home_add);
		nil=(ImageView) this.findViewById(R.id.note_nil);
		nil1=(TextView) this.findViewById(R.id.note_nil1);
		notelist=(ListView) this.findViewById(R.id.note_list);
		// The adapter is given the same notemy instance, so later add, remove and clear calls
		// followed by notifyDataSetChanged show up without re-creating the adapter.
		adapter = new NoteAdapter(this, notemy);
		notelist.setAdapter(adapter);
		// The first load starts only after the adapter is attached, so the results posted back
		// have a list to fill.
		Json();
		img.setOnClickListener(new PersonMenuClickListener());
		add.setOnClickListener(new AddNoteClickListener());
		adapter.setOnMenuClickListener(new NoteItemMenuPopupListener());
		notelist.setOnItemClickListener(new NoteItemPreviewListener());
	}
	class PersonMenuClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			View contentview = LayoutInflater.from(note_home.this).inflate(
				R.layout.person_pop, null);
			// The popup is created focusable, so it takes key input such as Back while it is
			// shown.
			final PopupWindow pop = new PopupWindow(contentview, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, true);
			// 设置下拉框的位置
			pop.showAsDropDown(img, 0, 10);
			TextView xiugaipass=(TextView) contentview
				.findViewById(R.id.pop_xiugai);
			TextView tuichu=(TextView) contentview
				.findViewById(R.id.pop_exit);
			TextView qq=(TextView) contentview
				.findViewById(R.id.pop_join);
			// Each item listener receives the popup so it can dismiss the menu before acting.
			tuichu.setOnClickListener(new LogoutClickListener(pop));
			xiugaipass.setOnClickListener(new ChangePasswordClickListener(pop));
			qq.setOnClickListener(new JoinGroupClickListener(pop));
		}
		class LogoutClickListener implements View.OnClickListener{
			private final PopupWindow pop;
			LogoutClickListener(PopupWindow pop){
				this.pop=pop;}
			@Override
			public void onClick(View v) {
				// Logout empties the file named JsonData in the app files directory, opens
				// MainActivity, and finishes this screen. If the write throws IOException, the
				// navigation is skipped and the user stays here.
				pop.dismiss();
				try{
					FileWriter fw=new FileWriter(getFilesDir().toString() + "/" + "JsonData");
					fw.write("");
					fw.close();
					startActivity(new Intent(note_home.this, MainActivity.class));
					finish();
				}catch(IOException e){
					e.printStackTrace();
				}
			}
		}
		class ChangePasswordClickListener implements View.OnClickListener{
			private final PopupWindow pop;
			ChangePasswordClickListener(PopupWindow pop){
				this.pop=pop;}
			@Override
			public void onClick(View v) {
				pop.dismiss();
				startActivity(new Intent(note_home.this, activity_xiugai.class));
			}
		}
		class JoinGroupClickListener implements View.OnClickListener{
			private final PopupWindow pop;
			JoinGroupClickListener(PopupWindow pop){
				this.pop=pop;}
			@Override
			public void onClick(View v) {
				pop.dismiss();
				// Opens a custom-scheme URI with ACTION_VIEW. Whether anything opens depends on an
				// installed app handling that scheme.
				Intent intent = new Intent(Intent.ACTION_VIEW, 
					Uri.parse("mqqapi://card/show_pslcard?src_type=internal&version=1&uin=123456789&card_type=group&source=qrcode"));
				startActivity(intent);
			}
		}
	}
	/**
	 * Page 1 asks note_write for a blank new note; 2007 is the request code that every editor
	 * launch in this class uses.
	 */
	class OpenNewNoteListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			Bundle b=new Bundle();
			b.putInt("page",1);
			Intent intent=new Intent(note_home.this,note_write.class);
			intent.putExtras(b);
			startActivityForResult(intent, 2007);
		}
	}
	/**
	 * Page 2 opens an existing note; title, text and id are copied from the tapped position so the
	 * editor can show and identify it.
	 */
	class OpenNoteItemListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			MyNote note=notemy.get(position);
			Bundle b=new Bundle();
			b.putInt("page",2);
			b.putString("title",note.getTitle());
			b.putString("text",note.getText());
			b.putInt("id",note.getId());
			Intent intent = new Intent(note_home.this,note_write.class);
			intent.putExtras(b);
			startActivityForResult(intent,2007);
		}
	}
	/**
	 * Reloads notes without clearing notemy, so parsed notes are appended after the existing ones.
	 * A non-200 HTTP status shows the network error toast, while exceptions are only printed.
	 */
	class AppendNotesThread extends Thread{
		private final String user;
		private final String pass;
		@Override
		public void run() {
			try{
				URL url=new URL("http://notes.example/ybj/data.php");
				HttpURLConnection connection=(HttpURLConnection) url.openConnection();
				// The read timeout is 5000 ms, so a server that stops answering makes
				// getResponseCode or the reads throw, and the catch below handles it.
				connection.setReadTimeout(5000);
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setUseCaches(false);
				OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream(), "UTF-8");
				// The body is the raw user and pass joined as a form string; LoadNotesThread sends
				// the same fields URL-encoded.
				out.write("user="+user+"&pass="+pass);
				out.flush();
				out.close();
				if(connection.getResponseCode()==HttpURLConnection.HTTP_OK){
					InputStream data=connection.getInputStream();
					BufferedReader br=new BufferedReader(new InputStreamReader(data,"UTF-8"));
					StringBuffer sb=new StringBuffer();
					// readLine strips line breaks, so the lines are joined without separators;
					// that is harmless for JSON.
					for(String str;(str=br.readLine())!=null;){
						sb.append(str);
					}
					br.close();
					JSONObject json = new JSONObject(sb.toString());
					// Only the application-level code 200 leads to parsing. Any other code does
					// nothing here, and a missing "code" field throws into the catch.
					if(json.getInt("code")==200){
						runOnUiThread(new AppendNotesTask(json));
					}
				}else{
					runOnUiThread(new AppendNetworkErrorToast());
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		class AppendNotesTask implements Runnable{
			private final JSONObject json;
			AppendNotesTask(JSONObject json){
				this.json=json;}
			@Override
			public void run() {
				try{
					JSONObject data=json.getJSONObject("data");
					// 每条笔记含一个 title 字段，按其出现次数得出笔记数
					int titleChars=data.toString().length()-data.toString().replaceAll("title","").length();
					// Each occurrence of the five letters "title", in keys or values alike,
					// shortens the string by 5. With two notes the string drops by 10 characters,
					// and 10/5 gives 2 loop passes.
					int noteCount=titleChars/5;
					for(int i=0;i<noteCount;i++){
						// Notes are expected under keys "0", "1" and so on. A missing key throws
						// JSONException, leaving any notes added before it in the list.
						JSONObject json1=data.getJSONObject(String.valueOf(i));
						String title=json1.getString("title");
						String text=json1.getString("text");
						String time=json1.getString("time");
						int id=json1.getInt("id");
						MyNote note=new MyNote(title,text,time,id);
						notemy.add(note);
					}
				}catch(JSONException e){
					e.printStackTrace();
				}
			}
		}
		class AppendNetworkErrorToast implements Runnable{
			@Override
			public void run() {
				Print.Toastshow(getApplicationContext(), "网络连接错误", true);
			}
		}
		AppendNotesThread(String user,String pass){
			this.user=user;
			this.pass=pass;
		}
	}
	/**
	 * Main loader used by Json(). It URL-encodes the credentials and reports three outcomes: the
	 * reply applied, a data error for a non-200 code, or a network error for a non-OK HTTP status
	 * or any exception.
	 */
	class LoadNotesThread extends Thread{
		private final String user;
		private final String pass;
		@Override
		public void run() {
			try{
				URL url=new URL("http://notes.example/ybj/data.php");
				HttpURLConnection connection=(HttpURLConnection) url.openConnection();
				connection.setReadTimeout(5000);
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setUseCaches(false);
				OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream(), "UTF-8");
				out.write("user="+URLEncoder.encode(user,"UTF-8")+"&pass="+URLEncoder.encode(pass,"UTF-8"));
				out.flush();
				out.close();
				if(connection.getResponseCode()==HttpURLConnection.HTTP_OK){
					InputStream data=connection.getInputStream();
					BufferedReader br=new BufferedReader(new InputStreamReader(data,"UTF-8"));
					StringBuffer sb=new StringBuffer();
					for(String str;(str=br.readLine())!=null;){
						sb.append(str);
					}
					br.close();
					JSONObject json = new JSONObject(sb.toString());
					if(json.getInt("code")==200){
						runOnUiThread(new ApplyNotesTask(json));
					}else{
						runOnUiThread(new LoadDataErrorToast());
					}
				}else{
					runOnUiThread(new LoadNetworkErrorToast());
				}
			}catch(Exception e){
				e.printStackTrace();
				// The catch also receives JSON parse failures and a missing "code" field, so these
				// are reported with the same network error toast.
				runOnUiThread(new LoadNetworkErrorToast());
			}
		}
		/**
		 * Replaces the whole list with the server's notes and switches the screen from the empty
		 * placeholder to the list.
		 */
		class ApplyNotesTask implements Runnable{
			private final JSONObject json;
			ApplyNotesTask(JSONObject json){
				this.json=json;}
			@Override
			public void run() {
				try{
					JSONObject data=json.getJSONObject("data");
					// data 为 "{}" 时表示没有笔记
					if(!(data.toString().length()==2)){
						// The list is cleared only when data has content, so an empty reply keeps
						// the old notemy entries and the placeholder's visibility as it was.
						notemy.clear();
						nil.setVisibility(View.INVISIBLE);
						nil1.setVisibility(View.INVISIBLE);
						notelist.setVisibility(View.VISIBLE);
						// data.length() counts keys, so keys must run contiguously from "0". For
						// keys "0", "1" and "2" the loop makes 3 passes; a gap makes getJSONObject
						// throw before notifyDataSetChanged is reached.
						int noteCount=data.length();
						for(int i=0;i<noteCount;i++){
							JSONObject json1=data.getJSONObject(String.valueOf(i));
							String title=json1.getString("title");
							String text=json1.getString("text");
							String time=json1.getString("time");
							int id=json1.getInt("id");
							MyNote note=new MyNote(title,text,time,id);
							notemy.add(note);
						}
						// A single notification after all the adds lets the ListView redraw once
						// for the whole batch.
						adapter.notifyDataSetChanged();
					}else{
						Print.Toastshow(getApplicationContext(), "暂无笔记", false);
						// Only the list is hidden here; the placeholder views are not made visible
						// in this branch.
						notelist.setVisibility(View.INVISIBLE);
					}
				}catch(JSONException e){
					e.printStackTrace();
				}
			}
		}
		class LoadDataErrorToast implements Runnable{
			@Override
			public void run() {
				Print.Toastshow(getApplicationContext(), "获取数据异常", true);
			}
		}
		class LoadNetworkErrorToast implements Runnable{
		@Override
			public void run() {
				Print.Toastshow(getApplicationContext(), "网络连接错误", true);
			}
		}	
		LoadNotesThread(String user,String pass){
			this.user=user;
			this.pass=pass;
		}
	}
	class OpenNewNoteButtonListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			Bundle b=new Bundle();
			b.putInt("page",1);
			Intent intent=new Intent(note_home.this,note_write.class);
			intent.putExtras(b);
			startActivityForResult(intent, 2007);
		}
	}
	/**
	 * Shows the activity_xg popup 800 px right and 5 px below the tapped view, with no click
	 * handlers attached to its contents.
	 */
	class NoteItemMenuListener implements NoteAdapter.OnMenuClickListener{
		@Override
		public void onMenuClick(int position, View v) {
			View contentView = LayoutInflater.from(note_home.this).inflate(
				R.layout.activity_xg, null);
			PopupWindow pop=new PopupWindow(contentView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
			// 设置下拉框的位置
			pop.showAsDropDown(v, 800, 5);
		}
		/**
		 * Works like ApplyNotesTask but takes the note count from occurrences of "title", as
		 * AppendNotesTask does, and does not change notelist's visibility when notes exist.
		 */
		class RefreshNotesTask implements Runnable{
			private final JSONObject json;
			RefreshNotesTask(JSONObject json){
				this.json=json;}
			@Override
			public void run() {
				try{
					JSONObject data=json.getJSONObject("data");
					if(!(data.toString().length()==2)){
						notemy.clear();
						nil.setVisibility(View.INVISIBLE);
						nil1.setVisibility(View.INVISIBLE);
						int titleChars=data.toString().length()-data.toString().replaceAll("title","").length();
						int noteCount=titleChars/5;
						for(int i=0;i<noteCount;i++){
							JSONObject json1=data.getJSONObject(String.valueOf(i));
							String title=json1.getString("title");
							String text=json1.getString("text");
							String time=json1.getString("time");
							int id=json1.getInt("id");
							MyNote note=new MyNote(title,text,time,id);
							notemy.add(note);
						}
						adapter.notifyDataSetChanged();
					}else{
						Print.Toastshow(getApplicationContext(), "暂无笔记", false);
						notelist.setVisibility(View.INVISIBLE);
					}
				}catch(JSONException e){
					e.printStackTrace();
				}
			}
		}
		class RefreshDataErrorToast implements Runnable{
			@Override
			public void run() {
				Print.Toastshow(getApplicationContext(), "获取数据异常", true);
				}
		}
		class RefreshNetworkErrorToast implements Runnable{
		@Override
			public void run() {
				Print.Toastshow(getApplicationContext(), "网络连接错误", true);
				}
		}	
	}
	/**
	 * Same extras and request code as OpenNoteItemListener: page 2 with the tapped note's title,
	 * text and id.
	 */
	class NoteItemEditListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			MyNote note=notemy.get(position);
			Bundle b=new Bundle();
			b.putInt("page",2);
			b.putString("title",note.getTitle());
			b.putString("text",note.getText());
			b.putInt("id",note.getId());
			Intent intent = new Intent(note_home.this,note_write.class);
			intent.putExtras(b);
			startActivityForResult(intent,2007);
		}
	}
	/**
	 * Builds the activity_xg popup, reusing its activitywriteEditText2 view as the delete entry
	 * and its pass_old view as the copy-link entry.
	 */
	class NoteItemActionListener implements NoteAdapter.OnMenuClickListener{
		@Override
		public void onMenuClick(int position, View v) {
			View contentView = LayoutInflater.from(note_home.this).inflate(
				R.layout.activity_xg, null);
			final PopupWindow pop=new PopupWindow(contentView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
			// 设置下拉框的位置
			pop.showAsDropDown(v, 800, 5);
			TextView deletenote=(TextView) contentView
				.findViewById(R.id.activitywriteEditText2);
			TextView copyurl=(TextView) contentView
				.findViewById(R.id.pass_old);
			// The delete listener gets only the position, not the popup, so the menu stays open
			// while the delete runs.
			deletenote.setOnClickListener(new DeleteNoteClickListener(position));
			copyurl.setOnClickListener(new CopyLinkClickListener(pop, position));
		}
		class DeleteNoteClickListener implements View.OnClickListener{
			private final int i;
			DeleteNoteClickListener(int i){
				this.i=i;}
			@Override
			public void onClick(View v) {
				MyNote note=notemy.get(i);
				String json= FileUtils.read(note_home.this, "JsonData");
				// The user is cut at the first "&", not at "&pass=". For user=a&b&pass=x this
				// yields "a", whereas Json() yields "a&b".
				String user=json.substring((json.indexOf("user=")+5),json.indexOf("&"));
				String pass=json.substring((json.indexOf("pass=")+5),(json.length()));
				new DeleteNoteThread(user, pass, note, i).start();
			}
			/**
			 * Asks the delete endpoint to remove the note with uid set to the note's id. On code
			 * 200 it removes index i locally; an exception is only printed, with no toast.
			 */
			class DeleteNoteThread extends Thread{
				private final String user;
				private final String pass;
				private final MyNote note;
				private final int i;
				@Override
				public void run() {
					try{
						URL url=new URL("http://notes.example/ybj/get8.php");
						HttpURLConnection connection=(HttpURLConnection) url.openConnection();
						connection.setReadTimeout(5000);
						connection.setRequestMethod("POST");
						connection.setDoOutput(true);
						connection.setUseCaches(false);
						OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream(), "UTF-8");
						// uid comes from the MyNote captured at click time, while user and pass
						// are written without URL encoding.
						out.write("user="+user+"&pass="+pass+"&uid="+note.getId());
						out.flush();
						out.close();
						if(connection.getResponseCode()==HttpURLConnection.HTTP_OK){
							InputStream data=connection.getInputStream();
							BufferedReader br=new BufferedReader(new InputStreamReader(data,"UTF-8"));
							StringBuffer sb=new StringBuffer();
							for(String str;(str=br.readLine())!=null;){
								sb.append(str);
							}
							br.close();
							JSONObject json = new JSONObject(sb.toString());
							if(json.getInt("code")==200){
								runOnUiThread(new DeleteSuccessToast(i));
							}else{runOnUiThread(new DeleteDataErrorToast());}
						}else{runOnUiThread(new DeleteNetworkErrorToast());}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				class DeleteSuccessToast implements Runnable{
					private final int i;
					DeleteSuccessToast(int i){
						this.i=i;}
					@Override
					public void run() {
						Print.Toastshow(getApplicationContext(), "删除成功", false);
						// Removes by the index captured at click time, so this relies on the list
						// not being reloaded or reordered while the request runs.
						notemy.remove(i);
						adapter.notifyDataSetChanged();
					}
				}
				class DeleteDataErrorToast implements Runnable{
					@Override
					public void run() {
						Print.Toastshow(getApplicationContext(), "数据请求异常", true);
					}
				}
				class DeleteNetworkErrorToast implements Runnable{
					@Override
					public void run() {
						Print.Toastshow(getApplicationContext(), "网络连接错误", true);
					}
				}
				DeleteNoteThread(String user,String pass,MyNote note,int i){
					this.user=user;
					this.pass=pass;
					this.note=note;
					this.i=i;
				}
			}
		}
		/**
		 * Copies a share link built from the note's id to the clipboard as plain text with no
		 * label, then confirms with a toast.
		 */
		class CopyLinkClickListener implements View.OnClickListener{
			private final PopupWindow pop;
			private final int i;
			CopyLinkClickListener(PopupWindow pop,int i){
				this.pop=pop;
				this.i=i;}
			@Override
			public void onClick(View v) {
				pop.dismiss();
				MyNote note=notemy.get(i);
				StringBuffer sb=new StringBuffer();
				sb.append("http://notes.example/ybj/note.php?uid=").append(note.getId());
				ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData mClipData = ClipData.newPlainText(null, sb.toString());
				cm.setPrimaryClip(mClipData);
				Print.Toastshow(getApplicationContext(), "链接已复制", false);
			}
		}
	}
	/**
	 * The add button handler wired in onCreate; it opens an empty editor with page 1.
	 */
	class AddNoteClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v){
			Bundle b=new Bundle();
			b.putInt("page",1);
			Intent intent=new Intent(note_home.this,note_write.class);
			intent.putExtras(b);
			startActivityForResult(intent, 2007);
		}
	}
	class NoteItemOpenListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			MyNote note=notemy.get(position);
			Bundle b=new Bundle();
			b.putInt("page",2);
			b.putString("title",note.getTitle());
			b.putString("text",note.getText());
			b.putInt("id",note.getId());
			Intent intent = new Intent(note_home.this,note_write.class);
			intent.putExtras(b);
			startActivityForResult(intent,2007);
		}
	}
	/**
	 * The per-item menu wired in onCreate. It inflates item_pop with remove and copy-URL entries,
	 * and both entries dismiss the popup before acting.
	 */
	class NoteItemMenuPopupListener implements NoteAdapter.OnMenuClickListener{

		@Override
		public void onMenuClick(int position, View v) {
			View contentview = LayoutInflater.from(note_home.this)
				.inflate(R.layout.item_pop, null);
			final PopupWindow pop=new PopupWindow(contentview, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
			// 设置下拉框的位置
			pop.showAsDropDown(v, 800, 5);
			TextView deletenote=(TextView) contentview
				.findViewById(R.id.pop_remove);
			TextView copyurl=(TextView) contentview
				.findViewById(R.id.pop_url);
			deletenote.setOnClickListener(new RemoveNoteClickListener(pop, position));
			copyurl.setOnClickListener(new CopyUrlClickListener(pop,position));
		}
		class RemoveNoteClickListener implements View.OnClickListener{
			private final PopupWindow pop;
			private final int i;
			RemoveNoteClickListener(PopupWindow pop,int i){
				this.pop=pop;
				this.i=i;}
			@Override
			public void onClick(View v) {
				pop.dismiss();
				final MyNote note=notemy.get(i);
				String json= FileUtils.read(note_home.this, "JsonData");
				// Cuts the user at "&pass=", matching Json(), so a user name containing "&" is
				// kept whole.
				final String user=json.substring((json.indexOf("user=")+5),json.indexOf("&pass="));
				final String pass=json.substring((json.indexOf("pass=")+5),(json.length()));
				new RemoteDeleteThread(user, pass, note, i).start();
			}
			/**
			 * Deletes on the server with URL-encoded credentials and the note's id as uid. The
			 * captured MyNote, not only the index, is used to update the list afterwards.
			 */
			class RemoteDeleteThread extends Thread{
				private final String user;
				private final String pass;
				private final MyNote note;
				private final int i;
				@Override
				public void run() {
					try{
						URL url=new URL("http://notes.example/ybj/get8.php");
						HttpURLConnection connection=(HttpURLConnection) url.openConnection();
						connection.setReadTimeout(5000);
						connection.setRequestMethod("POST");
						connection.setDoOutput(true);
						connection.setUseCaches(false);
						OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream(), "UTF-8");
						out.write("user="+URLEncoder.encode(user,"UTF-8")+"&pass="+URLEncoder.encode(pass,"UTF-8")+"&uid="+note.getId());
						out.flush();
						out.close();
						if(connection.getResponseCode()==HttpURLConnection.HTTP_OK){
							InputStream data=connection.getInputStream();
							BufferedReader br=new BufferedReader(new InputStreamReader(data,"UTF-8"));
							StringBuffer sb=new StringBuffer();
							for(String str;(str=br.readLine())!=null;){
								sb.append(str);
							}
							br.close();
							JSONObject json = new JSONObject(sb.toString());
							if(json.getInt("code")==200){
								runOnUiThread(new RemoveSuccessToast(i));
							}else{runOnUiThread(new RemoveDataErrorToast());}
						}else{runOnUiThread(new RemoveNetworkErrorToast());}
					}catch(Exception e){
						e.printStackTrace();
						// Unlike DeleteNoteThread, failures here also show the network error toast
						// on the UI thread.
						runOnUiThread(new RemoveNetworkErrorToast());
					}
				}
				class RemoveSuccessToast implements Runnable{
					private final int i;
					RemoveSuccessToast(int i){
						this.i=i;}
					@Override
					public void run() {
						Print.Toastshow(getApplicationContext(), "删除成功", false);
						// Removes by object through List.remove(Object), which drops the first
						// element equal to the captured note. A shifted position therefore does
						// not remove the wrong note, and if no element matches, the list stays as
						// it is.
						notemy.remove(note);
						adapter.notifyDataSetChanged();
					}
				}
				class RemoveDataErrorToast implements Runnable{
					@Override
					public void run() {
						Print.Toastshow(getApplicationContext(), "数据请求异常", true);
					}
				}
				class RemoveNetworkErrorToast implements Runnable{
					@Override
					public void run() {
						Print.Toastshow(getApplicationContext(), "网络连接错误", true);
					}
				}
				RemoteDeleteThread(String user,String pass,MyNote note,int i){
					this.user=user;
					this.pass=pass;
					this.note=note;
					this.i=i;
				}
			}
		}
		/**
		 * Builds the same share link as CopyLinkClickListener, from the note at the popup's
		 * position.
		 */
		class CopyUrlClickListener implements View.OnClickListener{
			private final PopupWindow pop;
			private final int i;
			CopyUrlClickListener(PopupWindow pop,int i){
				this.pop=pop;
				this.i=i;}
			@Override
			public void onClick(View v) {
				pop.dismiss();
				MyNote note=notemy.get(i);
				StringBuffer sb=new StringBuffer();
				sb.append("http://notes.example/ybj/note.php?uid=").append(note.getId());
				// ClipData.newPlainText with a null label stores only the link text as the primary
				// clip.
				ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData mClipData = ClipData.newPlainText(null, sb.toString());
				cm.setPrimaryClip(mClipData);
				Print.Toastshow(getApplicationContext(), "链接已复制", false);
			}
		}
	}
	/**
	 * The item tap handler wired in onCreate: it opens the tapped note in note_write with page 2,
	 * its title, text and id, and request code 2007.
	 */
	class NoteItemPreviewListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			MyNote note=notemy.get(position);
			Bundle b=new Bundle();
			b.putInt("page",2);
			b.putString("title",note.getTitle());
			b.putString("text",note.getText());
			b.putInt("id",note.getId());
			Intent intent = new Intent(note_home.this,note_write.class);
			intent.putExtras(b);
			startActivityForResult(intent,2007);
		}
	}
}
