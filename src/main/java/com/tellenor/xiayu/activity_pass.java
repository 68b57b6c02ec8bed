/*
 * Runs a password-recovery screen. The user enters an email and asks the server to send a
 * verification code, then submits the email and code to get a password copied to the clipboard.
 * onCreate binds the views into fields and wires three clicks: the login link returns to
 * MainActivity, yzm_get1 starts GetCodeThread, and find_ok starts ResetSubmitThread. Each request
 * runs on its own worker thread, which posts a form-encoded body, reads the JSON reply and
 * branches on its integer code. Results return through runOnUiThread to small Runnables that show
 * a toast, start the 60-second code countdown, or copy the returned password.
 */
package com.tellenor.xiayu;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class activity_pass extends Activity {
    /**
     * Email input. Every request thread reads its text off the UI thread when it builds the
     * request body, so the value sent is whatever the field holds at that moment.
     */
    private EditText find_email;
    /**
     * Verification code input. Only the flows that post to reg2.php send it, as the yzm form
     * field.
     */
    private EditText find_yzm;
    /**
     * Submit button, a RelativeLayout used as a clickable container. onCreate wires it to
     * ResetClickListener.
     */
    private RelativeLayout find_ok;
    /**
     * Get-code button. The countdown timers disable it on every tick and re-enable it in onFinish,
     * which blocks new code requests while the 60 seconds run.
     */
    private RelativeLayout yzm_get1;
    
    /**
     * Text link back to the login screen.
     */
    private TextView find_login;
    /**
     * Label inside yzm_get1. It shows the seconds left during a countdown and the default prompt
     * again afterwards.
     */
    private TextView yzm_text1;

    /**
     * Sets up the window, then stores views in fields that the listeners and worker threads read
     * later. findViewById finds these views only after setContentView has inflated
     * R.layout.activity_find, so the lookups must stay below it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        ADRTLogCatReader.onContext(this,"com.aide.ui");
        // requestWindowFeature must run before setContentView, or Android throws an
        // AndroidRuntimeException. Placing it first removes the title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find);
        
        Window mWindow=getWindow();
        // Both steps are needed for setStatusBarColor to take effect: clearing the translucent
        // flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS. These window calls need API level 21
        // or higher.
        mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        mWindow.setStatusBarColor(getResources().getColor(R.color.blue));
        getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
        
        find_email=(EditText)findViewById(R.id.find_email);
        find_yzm=(EditText)findViewById(R.id.find_yzm);
        find_ok=(RelativeLayout)findViewById(R.id.find_ok);
        
        yzm_get1=(RelativeLayout)findViewById(R.id.yzm_get1);
        yzm_text1=(TextView)findViewById(R.id.yzm_text1);
        find_login=(TextView)findViewById(R.id.find_login);
        
        // find_login leaves the screen, yzm_get1 requests a code and find_ok submits the email
        // plus code. Each listener is a new inner-class instance that holds an implicit reference
        // to this activity.
        find_login.setOnClickListener(new LoginLinkListener());
        yzm_get1.setOnClickListener(new GetCodeClickListener());
        find_ok.setOnClickListener(new ResetClickListener());
    }
    
    
    
    // 登录链接点击事件监听器 – 跳转到登录页面
    class LoginLinkListener implements OnClickListener{
        
        public void onClick(View view){
            // 启动MainActivity活动
            startActivity(new Intent(getApplication(),MainActivity.class));
            // finish() removes this screen from the back stack, so pressing back in MainActivity
            // does not return here.
            finish();
        }
    }
    
    // 发送邮箱验证码点击事件监听器
    class SendEmailClickListener implements OnClickListener{
        
        /**
         * Checks only that the email is not empty. A length of 0 shows a prompt; any other text,
         * in any format, starts a worker thread.
         */
        public void onClick(View view){
            if(find_email.getText().length()==0){
                Print.Toastshow(getApplicationContext(),"请输入邮箱",true);
            }else{
                new SendEmailThread().start();
            }
        }
        
        // 发送邮箱验证码线程
        class SendEmailThread extends Thread{
            
            /**
             * Posts the email to email1.php and has two visible outcomes. A JSON code of 200 shows
             * the sent toast, and a non-200 HTTP status shows the network-error toast. Other JSON
             * codes and any exception end without a message.
             */
            public void run(){
                try{
                    URL url=new URL("http://api.example/ybj/email1.php");
                    HttpURLConnection con=(HttpURLConnection) url.openConnection();
                    // Only the read wait is bounded. If no data arrives for 5000 ms, a
                    // SocketTimeoutException is thrown and the catch below takes it.
                    con.setReadTimeout(5000);
                    con.setRequestMethod("POST");
                    // setDoOutput(true) must come before getOutputStream, which otherwise throws.
                    // Together with POST, this sends the body as the request entity.
                    con.setDoOutput(true);
                    con.setUseCaches(false);
                    OutputStreamWriter os=new OutputStreamWriter(con.getOutputStream(),"UTF-8");
                    os.write("email="+URLEncoder.encode(find_email.getText().toString(),"UTF-8"));
                    // Closing the writer ends the body before getResponseCode. That call sends the
                    // request and blocks until the status line arrives.
                    os.flush();os.close();
                    
                    if(con.getResponseCode()==HttpURLConnection.HTTP_OK){
                        InputStream in=con.getInputStream();
                        BufferedReader br=new BufferedReader(new InputStreamReader(in,"UTF-8"));
                        StringBuffer sb=new StringBuffer();
                        String res;
                        
                        // readLine drops line breaks, so a reply spread over several lines is
                        // joined into one string. JSON parsing is unaffected because breaks
                        // between tokens are only whitespace.
                        while((res=br.readLine())!=null){
                            sb.append(res);
                        }
                        
                        br.close();
                        // 将返回的数据保存到JSONObject对象中
                        JSONObject json=new JSONObject(sb.toString());
                        // getInt throws JSONException when code is missing or not numeric. The
                        // catch below receives it.
                        int code=json.getInt("code");
                        
                        if(code==200){
                            // 邮箱已发送 显示验证码已发送
                            runOnUiThread(new EmailSentToast());
                        }
                    }else{
                        // 请求码错误 网络连接错误
                        runOnUiThread(new EmailNetworkErrorToast());
                    }
                }catch(Exception e){
                    // In this flow exceptions are only printed, so the user sees no message for a
                    // timeout or a bad reply.
                    e.printStackTrace();
                }
            }
            
            // 网络连接错误提示
            class EmailNetworkErrorToast implements Runnable{
                
                public void run(){
                    Print.Toastshow(getApplicationContext(),"网络连接错误",true);
                }
            }
            
            // 邮箱已发送提示
            class EmailSentToast implements Runnable{
                
                public void run(){
                    Print.Toastshow(getApplicationContext(),"验证码已发送",false);
                }
            }
        }
    }
    
    // 发送邮箱验证码点击事件监听器
    class SendCodeClickListener implements OnClickListener{
        
        /**
         * Same empty-email check as the other get-code paths. A non-empty field starts
         * SendCodeThread, which also starts the countdown on success.
         */
        public void onClick(View view){
            if(find_email.getText().length()==0){
                Print.Toastshow(getApplicationContext(),"请输入邮箱",true);
            }else{
                new SendCodeThread().start();
            }
        }
        
        // 发送邮箱验证码线程
        class SendCodeThread extends Thread{
            
            /**
             * Sends the same request to email1.php as SendEmailThread. Only the success Runnable
             * differs: it also locks the get-code button for 60 seconds.
             */
            public void run(){
                try{
                    URL url=new URL("http://api.example/ybj/email1.php");
                    HttpURLConnection con=(HttpURLConnection) url.openConnection();
                    con.setReadTimeout(5000);
                    con.setRequestMethod("POST");
                    con.setDoOutput(true);
                    con.setUseCaches(false);
                    OutputStreamWriter os=new OutputStreamWriter(con.getOutputStream(),"UTF-8");
                    os.write("email="+URLEncoder.encode(find_email.getText().toString(),"UTF-8"));
                    os.flush();os.close();
                    
                    if(con.getResponseCode()==HttpURLConnection.HTTP_OK){
                        InputStream in=con.getInputStream();
                        BufferedReader br=new BufferedReader(new InputStreamReader(in,"UTF-8"));
                        StringBuffer sb=new StringBuffer();
                        String res;
                        
                        while((res=br.readLine())!=null){
                            sb.append(res);
                        }
                        
                        br.close();
                        // 将返回的数据保存到JSONObject对象中
                        JSONObject json=new JSONObject(sb.toString());
                        // Only a code of 200 leads to any UI; any other value posts nothing.
                        int code=json.getInt("code");
                        
                        if(code==200){
                            // 邮箱已发送 
                            runOnUiThread(new SendCodeSuccessRunnable());
                        }
                    }else{
                        // 请求码错误 网络连接错误
                        runOnUiThread(new SendCodeNetworkErrorRunnable());
                    }
                }catch(Exception e){
                    // Failures are only printed here, so no countdown starts and the button stays
                    // enabled for another try.
                    e.printStackTrace();
                }
            }
            
            // 发送验证码成功
            class SendCodeSuccessRunnable implements Runnable{
                
                /**
                 * Runs on the UI thread, so the timer is built there. Its callbacks are then
                 * delivered on the main looper and may touch views.
                 */
                public void run(){
                    // 显示验证码已发送 开始倒计时
                    SendCodeCountDownTimer downTimer=new SendCodeCountDownTimer(60*1000,1000);
                    downTimer.start();
                    Print.Toastshow(getApplicationContext(),"验证码已发送",false);
                }
                
                // 发送验证码 倒计时
                class SendCodeCountDownTimer extends CountDownTimer{
                    
                    
                    /**
                     * Passes the duration and interval straight to CountDownTimer. onTick divides
                     * the remaining milliseconds by 1000 with integer division, so 42800 ms left
                     * shows as 42s.
                     */
                    SendCodeCountDownTimer(long millisInFuture, long countDownInterval){
                        super(millisInFuture,countDownInterval);
                    }
                    // 实现倒计时的过程方法 参数 millisUntilFinished 表示剩余的时间
                    public void onTick(long millisUntilFinished){
                        // 设置 “获取验证码”按钮不可点击
                        yzm_get1.setEnabled(false);
                        // 显示多少秒后继续获取
                        yzm_text1.setText(
                            Long.toString(millisUntilFinished/1000)+"s"
                        );
                    }
                    
                    // 实现倒计时结束的方法
                    public void onFinish(){
                        // Called once the full 60000 ms have passed. It restores the default
                        // prompt so the label no longer shows a seconds count.
                        yzm_text1.setText("获取验证码");
                        // Re-enabling here is the only step that makes yzm_get1 clickable again
                        // after the ticks disabled it.
                        yzm_get1.setEnabled(true);
                    }
                }
            }
            
            // 网络连接错误提示
            class SendCodeNetworkErrorRunnable implements Runnable{
                
                public void run(){
                    Print.Toastshow(getApplicationContext(),"网络连接错误",true);
                }
            }
        }
    }
    
    // 注册点击事件监听器
    class RegisterClickListener implements OnClickListener{
        
        /**
         * Requires both fields to be filled and checks the email first. An empty email shows only
         * the email prompt, even when the code is also blank.
         */
        public void onClick(View view){
            if(find_email.getText().length()==0){
                Print.Toastshow(getApplicationContext(),"请输入邮箱",true);
            }else if(find_yzm.getText().length()==0){
                Print.Toastshow(getApplicationContext(),"请输入验证码",true);
            }else{
                new RegisterThread().start();
            }
        }
        
        // 注册线程
        class RegisterThread extends Thread{
            
            /**
             * Posts the email and code to reg2.php. A code of 200 copies the returned pass field
             * and 150 shows a wrong-code toast. A non-200 HTTP status shows the network-error
             * toast, and anything else ends without UI.
             */
            public void run(){
                try{
                    URL url=new URL("http://api.example/ybj/reg2.php");
                    HttpURLConnection con=(HttpURLConnection) url.openConnection();
                    con.setReadTimeout(5000);
                    con.setRequestMethod("POST");
                    con.setDoOutput(true);
                    con.setUseCaches(false);
                    OutputStreamWriter os=new OutputStreamWriter(con.getOutputStream(),"UTF-8");
                    // Two form fields joined by &, with each value encoded separately. A typed &
                    // or = therefore cannot split the body; for example, code 12&3 becomes 12%263.
                    os.write("email="+URLEncoder.encode(find_email.getText().toString(),"UTF-8")+"&yzm="+URLEncoder.encode(find_yzm.getText().toString(),"UTF-8"));
                    os.flush();os.close();
                    
                    if(con.getResponseCode()==HttpURLConnection.HTTP_OK){
                        InputStream in=con.getInputStream();
                        BufferedReader br=new BufferedReader(new InputStreamReader(in,"UTF-8"));
                        StringBuffer sb=new StringBuffer();
                        String res;
                        
                        while((res=br.readLine())!=null){
                            sb.append(res);
                        }
                        
                        br.close();
                        // 将返回的数据保存到JSONObject对象中
                        
                        JSONObject json=new JSONObject(sb.toString());
                        int code=json.getInt("code");
                        
                        // The parsed JSONObject itself goes to the UI Runnable, which reads pass
                        // there. 150 is the only other code that gets a message.
                        if(code==200){
                            // 复制密码到剪贴板
                            runOnUiThread(new RegisterCopyPasswordRunnable(json));
                        }else if(code==150){
                            // 验证码错误
                            runOnUiThread(new RegisterCodeErrorRunnable());
                        }
                    }else{
                        // 请求码错误 网络连接错误
                        runOnUiThread(new RegisterNetworkErrorRunnable());
                    }
                }catch(Exception e){
                    // Exceptions, including a JSON parse failure, are only printed in this flow.
                    e.printStackTrace();
                }
            }
            
            // 复制返回的密码
            class RegisterCopyPasswordRunnable implements Runnable{
                /**
                 * Reply parsed on the worker thread. Only run() reads it, after runOnUiThread has
                 * handed this object to the main thread.
                 */
                private final JSONObject json;
                
                RegisterCopyPasswordRunnable(JSONObject json){
                    this.json=json;
                }
                
                public void run(){
                    // getString throws JSONException when pass is absent. The catch then only
                    // prints, so nothing is copied and no toast appears.
                    try{
                        // 获取返回的密码
                        String password=json.getString("pass");
                        // 复制密码到剪贴板
                        ClipboardManager cm=(ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // The clip gets a null label. Setting it as the primary clip replaces
                        // whatever the clipboard held before.
                        ClipData mClipData=ClipData.newPlainText(null,password);
                        cm.setPrimaryClip(mClipData);
                        Print.Toastshow(getApplicationContext(),"密码已复制",false);
                    }catch(JSONException e){
                        e.printStackTrace();
                    }
                }
            }
            
            // 验证码错误提示
            class RegisterCodeErrorRunnable implements Runnable{
                
                public void run(){
                    Print.Toastshow(getApplicationContext(),"验证码错误",true);
                }
            }
            
            // 网络连接错误提示
            class RegisterNetworkErrorRunnable implements Runnable{
                
                public void run(){
                    Print.Toastshow(getApplicationContext(),"网络连接错误",true);
                }
            }
        }
    }
	
    // 重置密码并注册点击事件监听器
    class ResetPassRegisterClickListener implements OnClickListener{
        
        /**
         * Same validation as RegisterClickListener: email first, then code, and both must be
         * non-empty before ResetPassThread starts.
         */
        public void onClick(View view){
            if(find_email.getText().length()==0){
                Print.Toastshow(getApplicationContext(),"请输入邮箱",true);
            }else if(find_yzm.getText().length()==0){
                Print.Toastshow(getApplicationContext(),"请输入验证码",true);
            }else{
                new ResetPassThread().start();
            }
        }
		
        // 重置密码线程
        class ResetPassThread extends Thread{
            
            /**
             * Mirrors RegisterThread step for step: same endpoint, same email and yzm body, and
             * the same handling of codes 200 and 150.
             */
            public void run(){
                try{
                    URL url=new URL("http://api.example/ybj/reg2.php");
                    HttpURLConnection con=(HttpURLConnection) url.openConnection();
                    con.setReadTimeout(5000);
                    con.setRequestMethod("POST");
                    con.setDoOutput(true);
                    con.setUseCaches(false);
                    OutputStreamWriter os=new OutputStreamWriter(con.getOutputStream(),"UTF-8");
                    // Each value is URL-encoded on its own before being joined with &, so user
                    // text cannot add extra form fields.
                    os.write("email="+URLEncoder.encode(find_email.getText().toString(),"UTF-8")+"&yzm="+URLEncoder.encode(find_yzm.getText().toString(),"UTF-8"));
                    os.flush();os.close();
                    
                    if(con.getResponseCode()==HttpURLConnection.HTTP_OK){
                        InputStream in=con.getInputStream();
                        BufferedReader br=new BufferedReader(new InputStreamReader(in,"UTF-8"));
                        StringBuffer sb=new StringBuffer();
                        String res;
                        
                        while((res=br.readLine())!=null){
                            sb.append(res);
                        }
                        
                        br.close();
                        // 将返回的数据保存到JSONObject对象中
                        
                        JSONObject json=new JSONObject(sb.toString());
                        int code=json.getInt("code");
                        
                        if(code==200){
                            // 密码重置成功 复制密码到剪贴板
                            runOnUiThread(new ResetCopyPasswordRunnable(json));
                        }else if(code==150){
                            // 验证码错误
                            runOnUiThread(new ResetCodeErrorRunnable());
                        }
                    }else{
                        // 请求码错误 网络连接错误
                        runOnUiThread(new ResetNetworkErrorRunnable());
                    }
                }catch(Exception e){
                    // As in RegisterThread, an exception here is printed and no message is posted
                    // to the UI.
                    e.printStackTrace();
                }
            }
			
            // 密码重置成功,复制密码
            class ResetCopyPasswordRunnable implements Runnable{
                /**
                 * Holds the parsed reply so run() on the UI thread can extract pass from it.
                 */
                private final JSONObject json;
                
                ResetCopyPasswordRunnable(JSONObject json){
                    this.json=json;
                }
                
                /**
                 * Same copy logic as RegisterCopyPasswordRunnable. A missing pass field is printed
                 * and nothing reaches the clipboard.
                 */
                public void run(){
                    try{
                        // 获取返回的密码
                        String password=json.getString("pass");
                        // 复制密码到剪贴板
                        ClipboardManager cm=(ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData mClipData=ClipData.newPlainText(null,password);
                        cm.setPrimaryClip(mClipData);
                        Print.Toastshow(getApplicationContext(),"密码已复制",false);
                    }catch(JSONException e){
                        e.printStackTrace();
                    }
                }
            }
			
            // 验证码错误提示
            class ResetCodeErrorRunnable implements Runnable{
                
                public void run(){
                    Print.Toastshow(getApplicationContext(),"验证码错误",true);
                }
            }
			
            // 网络连接错误提示
            class ResetNetworkErrorRunnable implements Runnable{
                
                public void run(){
                    Print.Toastshow(getApplicationContext(),"网络连接错误",true);
                }
            }
        }
    }
    
    // 获取验证码按钮点击事件监听器
    class GetCodeClickListener implements OnClickListener{
        
        /**
         * Wired to yzm_get1. The button is disabled only after a code-200 reply starts the
         * countdown, so each tap before then starts its own request thread.
         */
        public void onClick(View view){
            if(find_email.getText().length()==0){
                Print.Toastshow(getApplicationContext(),"请输入邮箱",true);
            }else{
                 // 启动获取验证码线程
                new GetCodeThread().start();
            }
        }
        
        // 获取验证码线程
        class GetCodeThread extends Thread{
            // 实现线程run()方法
            public void run(){
                // Catches every exception and reports it as a network error, unlike
                // SendEmailThread and SendCodeThread. Timeouts, unreachable hosts and unparseable
                // replies all show the same toast.
                try{
                    // 连接指定网址
                    URL url=new URL("http://api.example/ybj/email1.php");
                    // 打开链接
                    HttpURLConnection con=(HttpURLConnection) url.openConnection();
                    // 设置超时
                    con.setReadTimeout(5000);
                    // 设置请求方式
                    con.setRequestMethod("POST");
                    // 允许向连接写入数据
                    con.setDoOutput(true);
                    // 禁用缓存
                    con.setUseCaches(false);
                    // 向服务器传递邮箱参数
                    OutputStreamWriter os=new OutputStreamWriter(con.getOutputStream(),"UTF-8");
                    os.write("email="+URLEncoder.encode(find_email.getText().toString(),"UTF-8"));
                    // flush pushes the buffered characters into the connection stream. close then
                    // ends the body so getResponseCode can send the request.
                    os.flush();
                    os.close();
                    
                    // 正确连接
                    if(con.getResponseCode()==HttpURLConnection.HTTP_OK){
                        // Reached only for HTTP 200; a 404 or 500 status takes the else branch
                        // below instead.
                        InputStream in=con.getInputStream();
                        BufferedReader br=new BufferedReader(new InputStreamReader(in,"UTF-8"));
                        StringBuffer sb=new StringBuffer();
                        String res;
                        
                        // 读取返回的信息
                        while((res=br.readLine())!=null){
                            sb.append(res);
                        }
                        
                        br.close();
                        // 将获取的信息保存到json对象
                        JSONObject json=new JSONObject(sb.toString());
                        // A JSON code other than 200 shows nothing and leaves the button enabled.
                        // A missing or non-numeric code throws into the catch, which shows the
                        // network-error toast.
                        int code=json.getInt("code");
                        // 验证码发送成功
                        if(code==200){
                            // 发送成功提示 运行到主线程执行
                            runOnUiThread(new GetCodeSuccessRunnable());
                        }
                    }else{
                        // 连接失败提示 运行到主线程执行
                        runOnUiThread(new GetCodeNetworkErrorRunnable());
                    }
                }catch(Exception e){
                    // This catch runs on the worker thread, so the stack trace goes to the log
                    // while the toast is posted through runOnUiThread.
                    e.printStackTrace();
                    runOnUiThread(new GetCodeNetworkErrorRunnable());
                }
            }
            
            // 网络连接错误提示
            class GetCodeNetworkErrorRunnable implements Runnable{
                
                public void run(){
                    // Shown both for non-200 statuses and for any exception raised during the
                    // request.
                    Print.Toastshow(getApplicationContext(),"网络连接错误",true);
                }
            }
            
            // 验证码发送成功 提示内容
            class GetCodeSuccessRunnable implements Runnable{
                
                /**
                 * Runs on the main thread, so the timer below is created there and its callbacks
                 * can update yzm_get1 and yzm_text1 directly.
                 */
                public void run(){
                    // 60秒倒计时 每秒一次
                    GetCodeCountDownTimer downTimer=new GetCodeCountDownTimer(60*1000,1000);
                    // 开始倒计时
                    downTimer.start();
                    // 发送成功 显示提示
                    Print.Toastshow(getApplicationContext(),"验证码已发送",false);
                }
                
                // 获取验证码 倒计时
                class GetCodeCountDownTimer extends CountDownTimer{
                    
                    // 获取验证码 倒计时
                    GetCodeCountDownTimer(long millisInFuture, long countDownInterval){
                        // Plain pass-through to CountDownTimer. onTick then shows
                        // millisUntilFinished/1000 with integer division, so 59400 ms left reads
                        // 59s.
                        super(millisInFuture,countDownInterval);
                    }
                    
                    // 已经开始倒计时 获取验证码按钮不可点击
                    public void onTick(long millisUntilFinished){
                        // 设置 “获取验证码”按钮不可点击
                        yzm_get1.setEnabled(false);
                        // 显示多少秒后继续获取
                        yzm_text1.setText(
                            Long.toString(millisUntilFinished/1000)+"s"
                        );
                    }
                    
                    // 实现倒计时结束的方法
                    public void onFinish(){
                        // 恢复按钮文字
                        yzm_text1.setText("获取验证码");
                        // 设置 “获取验证码”按钮可点击
                        yzm_get1.setEnabled(true);
                    }
                }
            }
        }
    }
    
    // 重置密码并注册点击事件监听器
    class ResetClickListener implements OnClickListener{
        
        /**
         * Wired to find_ok. The email is checked before the code, so with both empty only the
         * email prompt appears.
         */
        public void onClick(View view){
            if(find_email.getText().length()==0){
                Print.Toastshow(getApplicationContext(),"请输入邮箱",true);
            }else if(find_yzm.getText().length()==0){
                Print.Toastshow(getApplicationContext(),"请输入验证码",true);
            }else{
                new ResetSubmitThread().start();
            }
        }
        
        // 重置密码线程
        class ResetSubmitThread extends Thread{
            
            /**
             * Posts the email and yzm to reg2.php and branches like RegisterThread, except that an
             * exception here also shows the network-error toast.
             */
            public void run(){
                try{
                    URL url=new URL("http://api.example/ybj/reg2.php");
                    HttpURLConnection con=(HttpURLConnection) url.openConnection();
                    con.setReadTimeout(5000);
                    con.setRequestMethod("POST");
                    con.setDoOutput(true);
                    con.setUseCaches(false);
                    OutputStreamWriter os=new OutputStreamWriter(con.getOutputStream(),"UTF-8");
                    // The two values are encoded separately, so a code like 12&3 travels as 12%263
                    // instead of starting a new field.
                    os.write("email="+URLEncoder.encode(find_email.getText().toString(),"UTF-8")+"&yzm="+URLEncoder.encode(find_yzm.getText().toString(),"UTF-8"));
                    os.flush();os.close();
                    
                    if(con.getResponseCode()==HttpURLConnection.HTTP_OK){
                        InputStream in=con.getInputStream();
                        BufferedReader br=new BufferedReader(new InputStreamReader(in,"UTF-8"));
                        StringBuffer sb=new StringBuffer();
                        String res;
                        
                        while((res=br.readLine())!=null){
                            sb.append(res);
                        }
                        
                        br.close();
                        // 将返回的数据保存到JSONObject对象中
                        
                        JSONObject json=new JSONObject(sb.toString());
                        // getInt throws if code is absent. A numeric code other than 200 or 150
                        // falls through both branches and shows nothing.
                        int code=json.getInt("code");
                        
                        if(code==200){
                            // 密码重置成功 复制密码到剪贴板
                            runOnUiThread(new ResetSubmitCopyPasswordRunnable(json));
                        }else if(code==150){
                            // 验证码错误
                            runOnUiThread(new ResetSubmitCodeErrorRunnable());
                        }
                    }else{
                        // 请求码错误 网络连接错误
                        runOnUiThread(new ResetSubmitNetworkErrorRunnable());
                    }
                }catch(Exception e){
                    // Timeouts, connection failures and unparseable replies all end here. The user
                    // sees the same network-error toast as for a non-200 status.
                    e.printStackTrace();
                    runOnUiThread(new ResetSubmitNetworkErrorRunnable());
                }
            }
            
            // 密码重置成功,复制密码
            class ResetSubmitCopyPasswordRunnable implements Runnable{
                /**
                 * Parsed reply handed over from the worker thread; run() reads pass from it on the
                 * UI thread.
                 */
                private final JSONObject json;
                
                ResetSubmitCopyPasswordRunnable(JSONObject json){
                    this.json=json;
                }
                
                public void run(){
                    // A missing pass field throws JSONException before the clipboard is touched,
                    // so neither the copy nor the toast happens.
                    try{
                        // 获取返回的密码
                        String password=json.getString("pass");
                        // 复制密码到剪贴板
                        ClipboardManager cm=(ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // Wraps the password as plain text with a null label. setPrimaryClip below
                        // replaces the current clipboard content.
                        ClipData mClipData=ClipData.newPlainText(null,password);
                        cm.setPrimaryClip(mClipData);
                        Print.Toastshow(getApplicationContext(),"密码已复制",false);
                    }catch(JSONException e){
                        e.printStackTrace();
                    }
                }
            }
            
            // 验证码错误提示
            class ResetSubmitCodeErrorRunnable implements Runnable{
                
                public void run(){
                    Print.Toastshow(getApplicationContext(),"验证码错误",true);
                }
            }
            
            // 网络连接错误提示
            class ResetSubmitNetworkErrorRunnable implements Runnable{
                
                public void run(){
                    Print.Toastshow(getApplicationContext(),"网络连接错误",true);
                }
            }
        }
    }
}
