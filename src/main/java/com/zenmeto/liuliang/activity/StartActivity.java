/*
 * Shows a start screen, then half a second later asks a server for data tied to this app's id and
 * chooses where to go next. OkHttp delivers the answer on a background thread to MyCallBack. The
 * callback decodes the body: first a character swap in DecodeData, then Base64, then Gson into a
 * BaseBean. It then posts a message to the activity's Handler, which runs on the main thread,
 * shows toasts and starts the next screen. A failed request is retried every three seconds until
 * the activity is finishing.
 */
package com.zenmeto.liuliang.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.zenmeto.liuliang.bean.BaseBean;
import com.zenmeto.liuliang.utils.Base64;
import com.dfg.d18022706.an.newplan.R;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class StartActivity extends Activity {
    private static final String MY_APPID = "com.dfg.d18022706.an.newplan";
    private static final String URL_PATH = "http://data-server.example:8888/mapp/getData?appid=" + MY_APPID;
    private static final String APP_PACKAGE = "com.dfg.d18022706.an.newplan";
    private static final String APP_MAIN_PATH = "com.footbal.www.zucai.MainActivity";
    private static final String MY_WEB_PATH = "com.zenmeto.liuliang.activity.WebActivity";
    /**
     * The callback, client and request are kept in fields so the retry in onFailure can send the
     * same request again with the same callback.
     */
    private MyCallBack callBack;
    private OkHttpClient mOkHttpClient;
    private Request request;

    /**
     * Built while the activity is constructed, so it is bound to the main looper; background
     * callbacks send Messages here rather than touching the UI themselves.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The what codes are: 1 means show the String in obj as a toast, 2 means open the web
            // screen with the URL in obj, and 3 means open the main screen; any other code is
            // ignored.
            switch (msg.what){
                case 1:
                    Toast.makeText(StartActivity.this,(String) msg.obj,Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    //需要h5展示
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(StartActivity.APP_PACKAGE,
                            StartActivity.MY_WEB_PATH));
                    // The web screen gets the address under the extra key "url".
                    intent.putExtra("url",(String) msg.obj);
                    startActivity(intent);
                   // Finishing here removes the start screen, so pressing back does not return to
                   // it.
                   finish();
                    break;
                case 3:
                    //不要h5展示
                    //在此跳转到新包的主界面
                    Intent mainIntent = new Intent();
                    mainIntent.setComponent(new ComponentName(StartActivity.APP_PACKAGE,
                            StartActivity.APP_MAIN_PATH));
                    startActivity(mainIntent);
                    finish();
                    break;
            }
        }
    };


    /**
     * 请求
     */
    private void requestServer() {
        // With no usable network only a toast is shown and nothing is retried, so the activity
        // stays on the start screen.
        if (isNetworkConnected(this)) {
            mOkHttpClient = new OkHttpClient();
            request = new Request.Builder().url(URL_PATH).build();
            Call call = mOkHttpClient.newCall(request);
            callBack = new MyCallBack();
            call.enqueue(callBack);

        } else {
            Toast.makeText(this, "无网络连接，请检查你的网络~", Toast.LENGTH_LONG).show();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_start);
        JPushInterface.init(getApplicationContext());
        // The request is delayed by 500 ms after the layout is set, so the start screen is visible
        // first.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                requestServer();
            }
        }, 500);
    }


    /**
     * 判断网络是否连接
     */
    public boolean isNetworkConnected(Context context) {
        // A null context, or no active network, gives false.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }


    /**
     * 请求结果回调处理
     */
    class MyCallBack implements okhttp3.Callback {
        @Override
        public void onFailure(Call call, IOException e) {
            // 请求失败也重新请求下
            handler.postDelayed(new Runnable() {
                public void run() {
                    // The isFinishing check stops the retry loop once the activity is closing;
                    // otherwise each failure schedules one more attempt 3000 ms later.
                    if (!isFinishing()) mOkHttpClient.newCall(request).enqueue(callBack);
                }
            }, 3000);
            // The toast goes through the handler because this callback runs off the main thread.
            Message message = new Message();
            message.what = 1;
            message.obj = "无法获取数据，请检查网络...";
            handler.sendMessage(message);

        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            String dataResult = response.body().string();
            Log.e("dcg", "请求结果：" + dataResult);
            try {
                // The order matters: the character swap must undo the server's encoding before
                // Base64 can read the text.
                String decodeResultJson = new String(Base64.decode(DecodeData(dataResult)), "UTF-8");
                Log.e("dcg", "请求结果,解密数据返回：" + decodeResultJson);
                //接下来解析json
                BaseBean bean = new Gson().fromJson(decodeResultJson, BaseBean.class);
                // If iswap is null, equals throws; the catch below then treats it like any decode
                // or parse error and sends code 3.
                if (bean != null && bean.getIswap().equals("1") && !TextUtils.isEmpty(bean.getWapurl())) {
                    //需要H5展示
                    Message message = new Message();
                    message.what = 2;
                    message.obj = bean.getWapurl();
                    handler.sendMessage(message);
                } else {
                    //不要H5展示
                    Message message = new Message();
                    message.what = 3;
                    handler.sendMessage(message);
                }
            } catch (Exception e) {
                Message message = new Message();
                message.what = 3;
                handler.sendMessage(message);
            }
        }
    }


    /**
     * @param inString 要解码的参数
     * @return 返回解码后的值
     * @Description: 解码
     */
    public static String DecodeData(String inString) {
        //定义参照数据
        String oldData = "012345PQRSTUVWXYZnopqrstuvwxyzabcdefghijklm6789ABCDEFGHIJKLMNO";
        // Both tables hold 62 characters, so any index found in oldData is valid in newData.
        String newData = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuilder returnData = new StringBuilder();
        for (int i = 0, len = inString.length(); i < len; i++) {
            char s = inString.charAt(i);
            int c = oldData.indexOf(s);
            // Characters not in oldData pass through unchanged, for example the Base64 symbols
            // '+', '/' and '='.
            if (c >= 0) {
                s = newData.charAt(c);
            }
            returnData.append(s);
        }
        return returnData.toString();

    }



}
