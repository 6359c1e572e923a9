/*
 * Edits the logged-in user's basic profile. onCreate posts to Api.PERS_BASE_INFO, and show fills
 * the views and the three code fields from the parsed bean. The political affiliation, marital
 * status and education pickers return a name and a code through onActivityResult. save posts the
 * edited fields to Api.UPDATE_PERSBASE_INFO. A photo goes through the camera intent and then
 * PicresultActivity, after which upload sends it as Base64 to Api.UP_LOADPICTURE. Every request
 * goes through post, which adds the stored baseid and shows one shared progress dialog until the
 * response or error arrives.
 */
package com.seldetor.kfgrapp.activity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.seldetor.kfgrapp.bean.personalInformationBean;
import com.seldetor.kfgrapp.jsons.PullUtil;
import com.seldetor.kfgrapp.net.Api;
import com.seldetor.kfgrapp.net.NormalPostRequest;
import com.seldetor.kfgrapp.utils.Const;
import com.seldetor.kfgrapp.utils.StringUtil;
import com.seldetor.kfgrapp.utils.ToastUtils;
import com.seldetor.kfgrapp.widget.CentreProgressDialog;

/**
 * 编辑个人信息：读取(GetPersBaseInfo)，修改后保存(UpdataPersBaseInfo)；拍照经PicresultActivity预览后上传(UpLoadPicture)
 */
public class EditPersonalInformationActivity extends Activity implements View.OnClickListener {
	/**
	 * Request codes: one per picker, one for the camera and one for the preview step.
	 * onActivityResult branches on them, so they must stay distinct.
	 */
	private static final int ZHENGZHI = 1, HUNYIN = 2, XUELI = 3, PAIZHAO = 4, YULAN = 5;
	private ImageView add_photo_btn;
	private TextView personal_text_real_name, personal_text_id_card, personal_text_date_of_birth,
			personal_text_address, text_political_affiliation, text_marital_status,
			text_graduation_time, text_degree_of_education;
	private EditText edit_height, edit_address, edit_university, phone_number;
	private RadioButton sex_boy_btn, sex_girl_btn;
	// 选择器返回的代码：政治面貌、婚姻状况、学历
	private String affilCode = "", marriageCode = "", educationCode = "";
	/**
	 * Preferences file "denglu": post reads baseid from it, and upload writes the photo URL keys
	 * into it.
	 */
	private SharedPreferences biaoshi;
	private RequestQueue mRequestQueue;
	private CentreProgressDialog progressDialogs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_personal_information);
		((TextView) findViewById(R.id.top_text)).setText("个人信息");
		add_photo_btn = (ImageView) findViewById(R.id.add_photo_btn);
		personal_text_real_name = (TextView) findViewById(R.id.personal_text_real_name);
		personal_text_id_card = (TextView) findViewById(R.id.personal_text_id_card);
		personal_text_date_of_birth = (TextView) findViewById(R.id.personal_text_date_of_birth);
		personal_text_address = (TextView) findViewById(R.id.personal_text_address);
		text_political_affiliation = (TextView) findViewById(R.id.text_political_affiliation);
		text_marital_status = (TextView) findViewById(R.id.text_marital_status);
		text_graduation_time = (TextView) findViewById(R.id.text_graduation_time);
		text_degree_of_education = (TextView) findViewById(R.id.text_degree_of_education);
		edit_height = (EditText) findViewById(R.id.edit_height);
		edit_address = (EditText) findViewById(R.id.edit_address);
		edit_university = (EditText) findViewById(R.id.edit_university);
		phone_number = (EditText) findViewById(R.id.phone_number);
		sex_boy_btn = (RadioButton) findViewById(R.id.sex_boy_btn);
		sex_girl_btn = (RadioButton) findViewById(R.id.sex_girl_btn);
		// Every view listed here sends its clicks to onClick, which switches on the view id.
		int[] clickable = { R.id.back_btn, R.id.right_btn, R.id.add_photo_btn, R.id.linear_political_affiliation,
				R.id.linear_marital_status, R.id.linear_graduation_time, R.id.linear_degree_of_education };
		for (int id : clickable) {
			findViewById(id).setOnClickListener(this);
		}
		// The preferences and the queue must exist before the first post, because post reads
		// baseid and adds the request to mRequestQueue.
		biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);
		mRequestQueue = Volley.newRequestQueue(this);
		// The map starts empty, so this request carries only the baseid that post adds.
		post(Api.PERS_BASE_INFO, new HashMap<String, String>(), new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				show(PullUtil.getPersonalInformation(response.toString()));
			}
		});
	}

	private void show(personalInformationBean bean) {
		personal_text_real_name.setText(bean.getAAC003());
		personal_text_id_card.setText(bean.getAAC002());
		personal_text_date_of_birth.setText(bean.getAAC006());
		personal_text_address.setText(bean.getBAB305());
		// Gender code "1" checks the boy button and "2" the girl button; any other value leaves
		// both unchecked.
		sex_boy_btn.setChecked("1".equals(bean.getAAC004()));
		sex_girl_btn.setChecked("2".equals(bean.getAAC004()));
		edit_height.setText(bean.getAAC034());
		edit_address.setText(bean.getAAB301());
		edit_university.setText(bean.getAAC180());
		text_graduation_time.setText(bean.getAAC181());
		phone_number.setText(bean.getAAE005());
		// Codes are kept apart from their display names because save sends the codes, not the
		// visible text.
		affilCode = bean.getAAC024();
		text_political_affiliation.setText(bean.getAAC024N());
		marriageCode = bean.getAAC017();
		text_marital_status.setText(bean.getAAC017N());
		educationCode = bean.getAAC011();
		text_degree_of_education.setText(bean.getAAC011N());
		// The photo is fetched only when CCMU61 is not blank. The URL is weburl and CCMU61 joined
		// directly, for example "a/" plus "b.jpg" gives "a/b.jpg". The 0, 0 maximum size asks
		// Volley not to scale the image.
		if (!StringUtil.isBlank(bean.getCCMU61())) {
			mRequestQueue.add(new ImageRequest(bean.getWeburl() + bean.getCCMU61(), new Response.Listener<Bitmap>() {
						@Override
						public void onResponse(Bitmap bitmap) {
							add_photo_btn.setImageBitmap(bitmap);
						}
					}, 0, 0, null, null));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.right_btn:
			save();
			break;
		case R.id.add_photo_btn:
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// PicresultActivity从这里读取拍好的照片
			camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "pic.jpg")));
			startActivityForResult(camera, PAIZHAO);
			break;
		case R.id.linear_political_affiliation:
			startActivityForResult(new Intent(this, SelectAffilActivity.class), ZHENGZHI);
			break;
		case R.id.linear_marital_status:
			startActivityForResult(new Intent(this, SelectMarriageActivity.class), HUNYIN);
			break;
		case R.id.linear_degree_of_education:
			startActivityForResult(new Intent(this, SelectEducationActivity.class), XUELI);
			break;
		case R.id.linear_graduation_time:
			// The picker opens on the current date.
			Calendar c = Calendar.getInstance();
			new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int month, int day) {
					// DatePicker months are zero-based, hence the +1, and no zero padding is
					// added: year y, month index 2 and day 5 give "y-3-5".
					text_graduation_time.setText(year + "-" + (month + 1) + "-" + day);
				}
			}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
			break;
		}
	}

	private void save() {
		// The phone number is the only field checked before saving; the other fields are sent even
		// when empty.
		if (StringUtil.isBlank(phone_number.getText().toString())) {
			ToastUtils.getInstance(getApplicationContext()).makeText("请输入手机号码");
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		// The sex code mirrors show: "1" for boy, "2" for girl, and "" when neither button is
		// checked.
		params.put("AAC004", sex_boy_btn.isChecked() ? "1" : sex_girl_btn.isChecked() ? "2" : "");
		params.put("AAC034", edit_height.getText().toString().trim());
		params.put("AAB301", edit_address.getText().toString().trim());
		params.put("AAC180", edit_university.getText().toString().trim());
		// Graduation time is sent exactly as displayed, without trimming.
		params.put("AAC181", text_graduation_time.getText().toString());
		params.put("AAE005", phone_number.getText().toString().trim());
		params.put("AAC024", affilCode);
		params.put("AAC017", marriageCode);
		params.put("AAC011", educationCode);
		post(Api.UPDATE_PERSBASE_INFO, params, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				String result = PullUtil.getResult(response.toString());
				// Only a non-blank result that parses to a number greater than zero counts as
				// success and closes the screen; "0" shows the failure toast.
				if (!StringUtil.isBlank(result) && Integer.parseInt(result) > 0) {
					ToastUtils.getInstance(getApplicationContext()).makeText("保存成功");
					finish();
				} else {
					ToastUtils.getInstance(getApplicationContext()).makeText("保存失败");
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for every request code.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == PAIZHAO) {
			Intent intent = new Intent(this, PicresultActivity.class);
			// PicresultActivity starts with an empty list under "DATA" and sends its list back
			// under the same key.
			intent.putExtra("DATA", new ArrayList<String>());
			startActivityForResult(intent, YULAN);
		} else if (requestCode == YULAN) {
			// The last path in the returned list is the one uploaded.
			List<?> paths = (List<?>) data.getSerializableExtra("DATA");
			upload((String) paths.get(paths.size() - 1));
		} else if (data != null) {
			TextView text = requestCode == ZHENGZHI ? text_political_affiliation
					: requestCode == HUNYIN ? text_marital_status : text_degree_of_education;
			text.setText(data.getStringExtra("data"));
			if (requestCode == ZHENGZHI) {
				affilCode = data.getStringExtra("ids");
			} else if (requestCode == HUNYIN) {
				marriageCode = data.getStringExtra("ids");
			} else {
				educationCode = data.getStringExtra("ids");
			}
		}
	}

	// 上传照片，成功后作为头像显示
	private void upload(final String path) {
		byte[] bytes;
		try {
			File file = new File(path);
			// The whole file is read into memory so it can be sent as a single form field.
			bytes = new byte[(int) file.length()];
			FileInputStream in = new FileInputStream(file);
			in.read(bytes);
			in.close();
		} catch (IOException e) {
			ToastUtils.getInstance(getApplicationContext()).makeText("照片读取失败");
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		// NO_WRAP keeps the Base64 text on one line with no inserted line breaks.
		params.put("pic", Base64.encodeToString(bytes, Base64.NO_WRAP));
		post(Api.UP_LOADPICTURE, params, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// optString gives "" when "picurl" is missing, and that case is treated as a
				// failed upload.
				String picurl = response.optString("picurl");
				if (StringUtil.isBlank(picurl)) {
					ToastUtils.getInstance(getApplicationContext()).makeText("上传照片失败");
					return;
				}
				// The full URL (weburl + picurl) goes under PICURL and the bare picurl under
				// IS_POTO. commit writes them synchronously, so they are stored before the
				// DATA_CHANGES broadcast goes out.
				biaoshi.edit().putString(Const.PICURL, response.optString("weburl") + picurl)
						.putString(Const.IS_POTO, picurl).commit();
				// The avatar is shown from the local file rather than downloaded again from the
				// server.
				add_photo_btn.setImageBitmap(BitmapFactory.decodeFile(path));
				sendBroadcast(new Intent(Const.DATA_CHANGES));
				ToastUtils.getInstance(getApplicationContext()).makeText("上传照片成功");
			}
		});
	}

	/**
	 * Adds baseid to the caller's own map, which is changed in place. The URL is Api.BASE_URI
	 * followed by api. The progress dialog is created on first use and reused by every later call.
	 */
	private void post(Uri api, Map<String, String> params, final Response.Listener<JSONObject> listener) {
		params.put("baseid", biaoshi.getString("baseid", ""));
		if (progressDialogs == null) {
			progressDialogs = CentreProgressDialog.createDialog(this);
			progressDialogs.setMessage(getString(R.string.loading));
		}
		progressDialogs.show();
		mRequestQueue.add(new NormalPostRequest(Api.BASE_URI + api.toString(), params,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// The dialog is closed before the caller's listener runs. On error the
						// caller's listener is not called at all; only the network toast appears.
						progressDialogs.dismiss();
						listener.onResponse(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						progressDialogs.dismiss();
						ToastUtils.getInstance(getApplicationContext()).makeText(R.string.toast_network_null);
					}
				}));
	}
}
