/*
 * Wires iFlytek speech dictation to a clickable view and writes the recognized text into an
 * EditText. A lazily created singleton holds one recognizer, one dialog and one target EditText.
 * Each tingXie call rebinds these fields, and each click takes them for its own view before
 * showing the dialog. Recognition parameters are set again on every click, and each result
 * callback appends its parsed text to the bound EditText. When a view detaches, its EditText and
 * dialog are released only if they are still the bound ones.
 */
package com.ixrofen.client.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 实现语音识别
 * 
 */
public class UtilVoice {
	private static UtilVoice instance;

	// 语音听写对象
	private SpeechRecognizer mIat;
	// 语音听写UI
	private RecognizerDialog mIatDialog;
	// 用HashMap存储听写结果
	private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

	private String mEngineType = "cloud";

	// EditText编辑框
	EditText edittext;

	/**
	 * Creation is double-checked under the class lock, so concurrent first calls get one instance.
	 */
	public static UtilVoice getInstance() {
		if (instance == null) {
			synchronized (UtilVoice.class) {
				if (instance == null) {
					instance = new UtilVoice();
				}
			}
		}
		return instance;
	}

	/**
	 * Each call builds a new recognizer and dialog and only binds a click handler; dictation
	 * starts when the view is clicked. Results go to the EditText of the most recently clicked
	 * view, because this shared instance holds only one field.
	 */
	public void tingXie(View view, final EditText sr, Context ctx) {
		edittext = sr;
		// 初始化识别无UI识别对象
		// 使用SpeechRecognizer对象，可根据回调消息自定义界面；
		mIat = SpeechRecognizer
				.createRecognizer(AiFaApplication.getInstance().getApplicationContext(), mInitListener);
		// 初始化听写Dialog
		final RecognizerDialog dialog = new RecognizerDialog(ctx, mInitListener);
		mIatDialog = dialog;
		view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

			@Override
			public void onViewAttachedToWindow(View v) {
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				// The identity checks keep a newer view's binding from being cleared when an older
				// view detaches.
				if (edittext == sr) {
					edittext = null;
				}
				if (mIatDialog == dialog) {
					mIatDialog = null;
				}
			}
		});
		// 开始听写
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// mIat is read from the shared field, so a click uses the recognizer from the
				// latest tingXie call.
				if (null == mIat) {
					Toast.makeText(
							AiFaApplication.getInstance().getApplicationContext(),
							"听写失败",
							Toast.LENGTH_SHORT).show();
					return;
				}
				mIatResults.clear();
				// Rebinding here lets several views share the singleton, and whichever view was
				// clicked last receives the results.
				edittext = sr;
				mIatDialog = dialog;
				// 设置参数
				setParam();
				mIatDialog.setListener(mRecognizerDialogListener);
				mIatDialog.show();
				Toast.makeText(
						AiFaApplication.getInstance().getApplicationContext(),
						"请开始说话…", Toast.LENGTH_SHORT)
						.show();
			}
		});

	}

	/**
	 * 初始化监听。
	 */
	private InitListener mInitListener = new InitListener() {

		@Override
		public void onInit(int code) {
			// A nonzero code is only shown in a toast, and no state changes.
			if (code != 0) {
				Toast.makeText(AiFaApplication.getInstance().getApplicationContext(),
						"初始化失败，错误码：" + code, Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * 听写UI监听器
	 */
	private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {

		public void onResult(RecognizerResult results, boolean isLast) {
			printResult(results);
		}

		/**
		 * 识别回调错误.
		 */
		public void onError(SpeechError error) {

		}
	};

	/**
	 * 参数设置
	 */
	private void setParam() {
		// 清空参数
		mIat.setParameter("params", null);
		// 设置听写引擎
		mIat.setParameter("engine_type", mEngineType);
		// 设置返回结果格式
		mIat.setParameter("result_type", "json");
		// 设置语言
		mIat.setParameter("language", "zh_cn");
		// 设置语言区域
		mIat.setParameter("accent", "mandarin");
		// 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
		mIat.setParameter("vad_bos", "4000");
		// 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
		// 自动停止录音
		mIat.setParameter("vad_eos", "1000");
		// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
		mIat.setParameter("asr_ptt", "1");
		// 设置音频保存格式和路径
		mIat.setParameter("audio_format", "wav");
		// The path is fixed, so each session's audio overwrites the previous file.
		mIat.setParameter("asr_audio_path",
				Environment.getExternalStorageDirectory() + "/msc/iat.wav");
	}

	// 打印结果
	private void printResult(RecognizerResult results) {
		// Results that arrive after the bound view has detached are dropped.
		if (edittext == null) {
			return;
		}
		String text = JsonParser.parseIatResult(results.getResultString());

		// Each callback appends after any existing text, so "你好" followed by "世界" leaves "你好世界",
		// and the cursor then moves to the end.
		if (!TextUtils.isEmpty(edittext.getText().toString())) {
			String tv = edittext.getText().toString();
			edittext.setText(tv + text);
		} else {
			edittext.setText(text);
		}
		edittext.setSelection(edittext.length());

	}

}
