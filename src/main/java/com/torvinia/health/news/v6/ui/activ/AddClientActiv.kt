/*
 * Shows a form that creates a customer, or edits and deletes one when a CLIENT_VO arrives in the
 * "TRAN_MODEL" extra, and sends the result through CustomerApi. onCreate binds every view, loads
 * the data through getData and then applies one of two text-size schemes. General health tags are
 * held in two lists, tags (not chosen) and selectTags (chosen), and the health popup moves items
 * between them. Each AI category keeps its own pair of lists, endAllTags_N and endAllSelectTags_N;
 * setTagsDetail fills each pair and one shared popup edits it. saveClientInfo checks the form,
 * saves the customer, then passes every endAllSelectTags_N list to
 * HealthTagConfig.instance.submitTags.
 */
package com.torvinia.health.news.v6.ui.activ

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import app.api.CustomerApi
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.JustifyContent
import com.google.android.flexbox.FlexboxLayoutManager
import com.torvinia.health.R
import com.torvinia.health.news.v6.ui.adapter.ClientHealthTagAdapter
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.vo.CLIENT_HEALTH_VO
import com.torvinia.health.news.v6.vo.CLIENT_REPLENISH_INFO_VO
import com.torvinia.health.news.v6.vo.CLIENT_TAG_VO
import com.torvinia.health.news.v6.vo.CLIENT_VO
import com.torvinia.health.news.v6.vo.event.ADD_CLIENT_VO
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.ui.dialog.DialogManager
import network.ApiCallbacks
import org.greenrobot.eventbus.EventBus
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import app.health.tag.BmiCalculator
import app.health.tag.EmptyChecker
import app.health.tag.HealthTagConfig
import app.health.tag.JsonParseUtil
import app.health.tag.Logger
import app.health.tag.ToastUtil

// 新增或修改客户信息
class AddClientActiv : BaseActivity() {
	/**
	 * View references filled by _initViewElements from onCreate. Each one is null before that
	 * call, and also when the layout has no view with that id, so every use goes through a safe
	 * call.
	 */
	var _leftback: ImageView? = null
	var _right_img: ImageView? = null
	var _username_value: EditText? = null
	var _head_title: TextView? = null
	var _add_submit: TextView? = null
	var _sex_man: TextView? = null
	var _sex_woman: TextView? = null
	var _health_value: TextView? = null
	var _birthday_value: TextView? = null
	var _phone_value: TextView? = null
	var _popu_health_close: ImageView? = null
	var _popu_health: Group? = null
	var _popu_health_normal_recycler: RecyclerView? = null
	var _popu_health_select_recycler: RecyclerView? = null
	var _health_recycler: RecyclerView? = null
	var _recycler_view_health: View? = null
	var _big_gruop: Group? = null
	var _small_gruop: Group? = null
	var _back_view_bg_big: View? = null
	var _username_key: TextView? = null
	var _sex_key: TextView? = null
	var _three_key: TextView? = null
	var _birthday_key: TextView? = null
	var _phone_key: TextView? = null
	var _popu_health_title: TextView? = null
	var _popu_health_select_title: TextView? = null
	var _height_value: TextView? = null
	var _weight_value: TextView? = null
	var _question_value: TextView? = null
	var _symptom_one_value: TextView? = null
	var _symptom_one_recycler: RecyclerView? = null
	var _symptom_two_value: TextView? = null
	var _symptom_two_recycler: RecyclerView? = null
	var _symptom_three_value: TextView? = null
	var _symptom_three_recycler: RecyclerView? = null
	var _symptom_four_value: TextView? = null
	var _symptom_four_recycler: RecyclerView? = null
	var _symptom_five_value: TextView? = null
	var _symptom_five_recycler: RecyclerView? = null
	var _symptom_six_value: TextView? = null
	var _symptom_six_recycler: RecyclerView? = null
	var _live_one_value: TextView? = null
	var _live_one_recycler: RecyclerView? = null
	var _live_two_value: TextView? = null
	var _live_two_recycler: RecyclerView? = null
	var _live_three_value: TextView? = null
	var _live_three_recycler: RecyclerView? = null
	var _live_four_value: TextView? = null
	var _live_four_recycler: RecyclerView? = null
	var _live_five_value: TextView? = null
	var _live_five_recycler: RecyclerView? = null
	var _history_one_value: TextView? = null
	var _history_one_recycler: RecyclerView? = null
	var _figure_one_defalut_value: TextView? = null
	var _figure_one_value_hint: TextView? = null
	var _figure_one_value: TextView? = null
	var _popu_ai_tag_cover: View? = null
	var _popu_ai_tag_title: TextView? = null
	var _popu_ai_tag_select_recycler: RecyclerView? = null
	var _popu_ai_tag_normal_recycler: RecyclerView? = null
	var _popu_ai_tag: Group? = null
	var _popu_ai_tag_close: ImageView? = null
	var _symptom_one_view: View? = null
	var _symptom_two_view: View? = null
	var _symptom_three_view: View? = null
	var _symptom_four_view: View? = null
	var _symptom_five_view: View? = null
	var _symptom_six_view: View? = null
	var _live_one_view: View? = null
	var _live_two_view: View? = null
	var _live_three_view: View? = null
	var _live_four_view: View? = null
	var _live_five_view: View? = null
	var _history_one_view: View? = null
	var _health_view: View? = null
	var _symptom_six_key: TextView? = null
	var _question_size: TextView? = null
	var _height_key: TextView? = null
	var _height_value_hint: TextView? = null
	var _weight_key: TextView? = null
	var _weight_value_hint: TextView? = null
	var _constraint_root: ConstraintLayout? = null
	var _symptom_one_key: TextView? = null
	var _symptom_two_key: TextView? = null
	var _symptom_three_key: TextView? = null
	var _symptom_four_key: TextView? = null
	var _symptom_five_key: TextView? = null
	var _figure_one_key: TextView? = null
	var _live_title: TextView? = null
	var _live_one_key: TextView? = null
	var _live_two_key: TextView? = null
	var _live_three_key: TextView? = null
	var _live_four_key: TextView? = null
	var _live_five_key: TextView? = null
	var _history_one_key: TextView? = null
	var _info_title: TextView? = null
	var _auto_title: TextView? = null
	var _figure_title: TextView? = null
	var _history_title: TextView? = null
	var _question_title: TextView? = null
	var _symptom_title: TextView? = null
	/**
	 * Server id of the customer being edited. Only getData's edit branch sets it, so it stays null
	 * in add mode, where deleteClient and the update branch of saveClientInfo return early.
	 */
	var custInfoId: Int? = null
	/**
	 * The CLIENT_VO passed in for editing. getData reads its name, phone, gender, birth date and
	 * comma-joined health tag names.
	 */
	var oldModel: CLIENT_VO? = null
	//0 男 1 女
	var sexType = 0
	/**
	 * Maps each health tag id from getHealthTags to its name, including the synthetic tagAllId
	 * entry; a later entry with the same id overwrites an earlier one.
	 */
	var tagMap: MutableMap<Int, String> = LinkedHashMap()
	/**
	 * Health tags the customer has chosen. showPopuHealthSelectTag hands this list to
	 * selectAdapter. saveClientInfo reads it in its current order to build tagsIds and refuses to
	 * save while it is empty.
	 */
	val selectTags: MutableList<CLIENT_HEALTH_VO> = ArrayList()
	/**
	 * Health tags not chosen yet, with the synthetic "全部" entry at index 0. It stays null until
	 * getHealthTags succeeds, so before then the normal popup list and the prostatitis handling do
	 * nothing. Each move that adds a tag to one of tags and selectTags removes it from the other.
	 */
	var tags: MutableList<CLIENT_HEALTH_VO>? = null
	/**
	 * Adapter over tags in the health popup. Both popup click handlers and
	 * sexChanegHealthProstatitisTypeTag call notifyDataSetChanged on it after they change tags.
	 */
	var normalAdapter: ClientHealthTagAdapter? = null
	/**
	 * Adapter over selectTags in the health popup, built once by showPopuHealthSelectTag while
	 * getData runs.
	 */
	var selectAdapter: ClientHealthTagAdapter? = null
	/**
	 * Adapters of the shared AI tag popup. setTagsTypeDate rebuilds them for whichever category is
	 * opened, and closing the popup sets them to null. Their click handlers read these fields when
	 * the tap happens, so each tap refreshes both lists of the open category.
	 */
	var normalAITagAdapter: ClientHealthTagAdapter? = null
	var selectAITagAdapter: ClientHealthTagAdapter? = null
	/**
	 * Id given to the synthetic "全部" entry that getHealthTags puts at the head of tags; tagMap
	 * stores it like any server id.
	 */
	val tagAllId = -1234
	/**
	 * Comma-joined health tag names from oldModel. It is empty in add mode and when the model has
	 * no names.
	 */
	var oldHealthTags = ""
	/**
	 * Names split from oldHealthTags. getHealthTags marks a server tag as chosen when its name is
	 * in this list, so matching is by name, not by id.
	 */
	var oldTags: MutableList<String> = ArrayList()
	/**
	 * Birth date as yyyy-MM-dd when picked on this screen, or oldModel's stored text as it was
	 * received. saveClientInfo refuses to save while it is empty.
	 */
	var dayDesc = ""
	/**
	 * Chosen health tag ids, each wrapped in double quotes and joined by commas. saveClientInfo
	 * rebuilds it from selectTags on every save.
	 */
	var tagsIds = ""
	/**
	 * Unchosen options, one slot per AI category, filled by changeSolutionTagsNormalOrSelect. The
	 * slots are 4 immunity, 5 cardiovascular, 6 intestine, 7 stomach, 8 skeleton, 9 diet, 10 wine,
	 * 11 smoking, 12 sleep, 13 sport, 14 women's health, 15 men's health, 16 medical history, 17
	 * height and 18 weight. Each stays null until its category has been stored.
	 */
	var endAllTags_4: MutableList<CLIENT_TAG_VO>? = null
	var endAllTags_5: MutableList<CLIENT_TAG_VO>? = null
	var endAllTags_6: MutableList<CLIENT_TAG_VO>? = null
	var endAllTags_7: MutableList<CLIENT_TAG_VO>? = null
	var endAllTags_8: MutableList<CLIENT_TAG_VO>? = null
	var endAllTags_9: MutableList<CLIENT_TAG_VO>? = null
	var endAllTags_10: MutableList<CLIENT_TAG_VO>? = null
	var endAllTags_11: MutableList<CLIENT_TAG_VO>? = null
	var endAllTags_12: MutableList<CLIENT_TAG_VO>? = null
	var endAllTags_13: MutableList<CLIENT_TAG_VO>? = null
	var endAllTags_14: MutableList<CLIENT_TAG_VO>? = null
	var endAllTags_15: MutableList<CLIENT_TAG_VO>? = null
	var endAllTags_16: MutableList<CLIENT_TAG_VO>? = null
	var endAllTags_17: MutableList<CLIENT_TAG_VO>? = null
	var endAllTags_18: MutableList<CLIENT_TAG_VO>? = null
	/**
	 * Chosen options per category, numbered like endAllTags_N. The popup adapters change these
	 * lists in place, and saveClientInfo passes all fifteen to submitTags, nulls included.
	 */
	var endAllSelectTags_4: MutableList<CLIENT_TAG_VO>? = null
	var endAllSelectTags_5: MutableList<CLIENT_TAG_VO>? = null
	var endAllSelectTags_6: MutableList<CLIENT_TAG_VO>? = null
	var endAllSelectTags_7: MutableList<CLIENT_TAG_VO>? = null
	var endAllSelectTags_8: MutableList<CLIENT_TAG_VO>? = null
	var endAllSelectTags_9: MutableList<CLIENT_TAG_VO>? = null
	var endAllSelectTags_10: MutableList<CLIENT_TAG_VO>? = null
	var endAllSelectTags_11: MutableList<CLIENT_TAG_VO>? = null
	var endAllSelectTags_12: MutableList<CLIENT_TAG_VO>? = null
	var endAllSelectTags_13: MutableList<CLIENT_TAG_VO>? = null
	var endAllSelectTags_14: MutableList<CLIENT_TAG_VO>? = null
	var endAllSelectTags_15: MutableList<CLIENT_TAG_VO>? = null
	var endAllSelectTags_16: MutableList<CLIENT_TAG_VO>? = null
	var endAllSelectTags_17: MutableList<CLIENT_TAG_VO>? = null
	var endAllSelectTags_18: MutableList<CLIENT_TAG_VO>? = null
	/**
	 * Server health tag id that sexChanegHealthProstatitisTypeTag takes out of tags for a female
	 * customer and puts back for a male one.
	 */
	var HEALTH_PROSTATITIS_TYPE_ID = 9
	/**
	 * The tag with HEALTH_PROSTATITIS_TYPE_ID most recently found in tags, together with its index
	 * there (next field). They are kept so the tag can be put back at its old position after it
	 * was removed.
	 */
	var manHealthProstatitisModelTag: CLIENT_HEALTH_VO? = null
	var manHealthProstatitisModelTagIndex = 0
	/**
	 * True when no model was passed in; saveClientInfo then calls addCustomer instead of
	 * updateCustomer.
	 */
	var isAddClient = false
	/**
	 * Binds every view once and wires them all to the single listener. listener is a property set
	 * while the object is constructed, so it already exists when onCreate calls this method. This
	 * must run before getData, which writes into these views.
	 */
	private fun _initViewElements() {
		_leftback = findViewById(R.id.back_img)
		_right_img = findViewById(R.id.delete_img)
		_username_value = findViewById(R.id.username_value)
		_head_title = findViewById(R.id.head_title)
		_add_submit = findViewById(R.id.add_submit)
		_sex_man = findViewById(R.id.sex_man)
		_sex_woman = findViewById(R.id.sex_woman)
		_health_value = findViewById(R.id.health_value)
		_birthday_value = findViewById(R.id.birthday_value)
		_phone_value = findViewById(R.id.phone_value)
		_popu_health_close = findViewById(R.id.popu_health_close)
		_popu_health = findViewById(R.id.popu_health)
		_popu_health_normal_recycler = findViewById(R.id.popu_health_normal_recycler)
		_popu_health_select_recycler = findViewById(R.id.popu_health_select_recycler)
		_health_recycler = findViewById(R.id.health_recycler)
		_recycler_view_health = findViewById(R.id.recycler_view_health)
		_big_gruop = findViewById(R.id.big_gruop)
		_small_gruop = findViewById(R.id.small_gruop)
		_back_view_bg_big = findViewById(R.id.back_view_bg_big)
		_username_key = findViewById(R.id.username_key)
		_sex_key = findViewById(R.id.sex_key)
		_three_key = findViewById(R.id.three_key)
		_birthday_key = findViewById(R.id.birthday_key)
		_phone_key = findViewById(R.id.phone_key)
		_popu_health_title = findViewById(R.id.popu_health_title)
		_popu_health_select_title = findViewById(R.id.popu_health_select_title)
		_height_value = findViewById(R.id.height_value)
		_weight_value = findViewById(R.id.weight_value)
		_question_value = findViewById(R.id.question_value)
		_symptom_one_value = findViewById(R.id.symptom_one_value)
		_symptom_one_recycler = findViewById(R.id.symptom_one_recycler)
		_symptom_two_value = findViewById(R.id.symptom_two_value)
		_symptom_two_recycler = findViewById(R.id.symptom_two_recycler)
		_symptom_three_value = findViewById(R.id.symptom_three_value)
		_symptom_three_recycler = findViewById(R.id.symptom_three_recycler)
		_symptom_four_value = findViewById(R.id.symptom_four_value)
		_symptom_four_recycler = findViewById(R.id.symptom_four_recycler)
		_symptom_five_value = findViewById(R.id.symptom_five_value)
		_symptom_five_recycler = findViewById(R.id.symptom_five_recycler)
		_symptom_six_value = findViewById(R.id.symptom_six_value)
		_symptom_six_recycler = findViewById(R.id.symptom_six_recycler)
		_live_one_value = findViewById(R.id.live_one_value)
		_live_one_recycler = findViewById(R.id.live_one_recycler)
		_live_two_value = findViewById(R.id.live_two_value)
		_live_two_recycler = findViewById(R.id.live_two_recycler)
		_live_three_value = findViewById(R.id.live_three_value)
		_live_three_recycler = findViewById(R.id.live_three_recycler)
		_live_four_value = findViewById(R.id.live_four_value)
		_live_four_recycler = findViewById(R.id.live_four_recycler)
		_live_five_value = findViewById(R.id.live_five_value)
		_live_five_recycler = findViewById(R.id.live_five_recycler)
		_history_one_value = findViewById(R.id.history_one_value)
		_history_one_recycler = findViewById(R.id.history_one_recycler)
		_figure_one_defalut_value = findViewById(R.id.figure_one_defalut_value)
		_figure_one_value_hint = findViewById(R.id.figure_one_value_hint)
		_figure_one_value = findViewById(R.id.figure_one_value)
		_popu_ai_tag_cover = findViewById(R.id.popu_ai_tag_cover)
		_popu_ai_tag_title = findViewById(R.id.popu_ai_tag_title)
		_popu_ai_tag_select_recycler = findViewById(R.id.popu_ai_tag_select_recycler)
		_popu_ai_tag_normal_recycler = findViewById(R.id.popu_ai_tag_normal_recycler)
		_popu_ai_tag = findViewById(R.id.popu_ai_tag)
		_popu_ai_tag_close = findViewById(R.id.popu_ai_tag_close)
		_symptom_one_view = findViewById(R.id.symptom_one_view)
		_symptom_two_view = findViewById(R.id.symptom_two_view)
		_symptom_three_view = findViewById(R.id.symptom_three_view)
		_symptom_four_view = findViewById(R.id.symptom_four_view)
		_symptom_five_view = findViewById(R.id.symptom_five_view)
		_symptom_six_view = findViewById(R.id.symptom_six_view)
		_live_one_view = findViewById(R.id.live_one_view)
		_live_two_view = findViewById(R.id.live_two_view)
		_live_three_view = findViewById(R.id.live_three_view)
		_live_four_view = findViewById(R.id.live_four_view)
		_live_five_view = findViewById(R.id.live_five_view)
		_history_one_view = findViewById(R.id.history_one_view)
		_health_view = findViewById(R.id.health_view)
		_symptom_six_key = findViewById(R.id.symptom_six_key)
		_question_size = findViewById(R.id.question_size)
		_height_key = findViewById(R.id.height_key)
		_height_value_hint = findViewById(R.id.height_value_hint)
		_weight_key = findViewById(R.id.weight_key)
		_height_value = findViewById(R.id.height_value)
		_weight_value_hint = findViewById(R.id.weight_value_hint)
		_constraint_root = findViewById(R.id.constraint_root)
		_symptom_one_key = findViewById(R.id.symptom_one_key)
		_symptom_two_key = findViewById(R.id.symptom_two_key)
		_symptom_three_key = findViewById(R.id.symptom_three_key)
		_symptom_four_key = findViewById(R.id.symptom_four_key)
		_symptom_five_key = findViewById(R.id.symptom_five_key)
		_figure_one_key = findViewById(R.id.figure_one_key)
		_live_title = findViewById(R.id.live_title)
		_live_one_key = findViewById(R.id.live_one_key)
		_live_two_key = findViewById(R.id.live_two_key)
		_live_three_key = findViewById(R.id.live_three_key)
		_live_four_key = findViewById(R.id.live_four_key)
		_live_five_key = findViewById(R.id.live_five_key)
		_history_one_key = findViewById(R.id.history_one_key)
		_info_title = findViewById(R.id.info_title)
		_auto_title = findViewById(R.id.auto_title)
		_figure_title = findViewById(R.id.figure_title)
		_history_title = findViewById(R.id.history_title)
		_question_title = findViewById(R.id.question_title)
		_symptom_title = findViewById(R.id.symptom_title)
		// The delete image, both back targets, submit, both gender buttons, the birthday field and
		// each tag row with its covering view all go to listener, which branches on the view id.
		_right_img?.setOnClickListener(listener)
		_leftback?.setOnClickListener(listener)
		_back_view_bg_big?.setOnClickListener(listener)
		_add_submit?.setOnClickListener(listener)
		_sex_man?.setOnClickListener(listener)
		_sex_woman?.setOnClickListener(listener)
		_health_value?.setOnClickListener(listener)
		_birthday_value?.setOnClickListener(listener)
		_phone_value?.setOnClickListener(listener)
		_popu_health_close?.setOnClickListener(listener)
		_recycler_view_health?.setOnClickListener(listener)
		_symptom_one_value?.setOnClickListener(listener)
		_symptom_one_view?.setOnClickListener(listener)
		_symptom_two_value?.setOnClickListener(listener)
		_symptom_two_view?.setOnClickListener(listener)
		_symptom_three_value?.setOnClickListener(listener)
		_symptom_three_view?.setOnClickListener(listener)
		_symptom_four_value?.setOnClickListener(listener)
		_symptom_four_view?.setOnClickListener(listener)
		_symptom_five_value?.setOnClickListener(listener)
		_symptom_five_view?.setOnClickListener(listener)
		_symptom_six_value?.setOnClickListener(listener)
		_symptom_six_view?.setOnClickListener(listener)
		_live_one_value?.setOnClickListener(listener)
		_live_one_view?.setOnClickListener(listener)
		_live_two_value?.setOnClickListener(listener)
		_live_two_view?.setOnClickListener(listener)
		_live_three_value?.setOnClickListener(listener)
		_live_three_view?.setOnClickListener(listener)
		_live_four_value?.setOnClickListener(listener)
		_live_four_view?.setOnClickListener(listener)
		_live_five_value?.setOnClickListener(listener)
		_live_five_view?.setOnClickListener(listener)
		_history_one_value?.setOnClickListener(listener)
		_history_one_view?.setOnClickListener(listener)
		_health_view?.setOnClickListener(listener)
		_popu_ai_tag_cover?.setOnClickListener(listener)
		_popu_ai_tag_close?.setOnClickListener(listener)
		// A height or weight edit recomputes the body type label through cahngeBimNumber after
		// each change. This includes text set by setSolutionReplenishInfo, not only typing.
		_height_value?.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(
				charSequence: CharSequence?,
				start: Int,
				count: Int,
				after: Int
			) {
			}

			override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
			override fun afterTextChanged(editable: Editable?) {
				cahngeBimNumber()
			}
		})
		_weight_value?.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(
				charSequence: CharSequence?,
				start: Int,
				count: Int,
				after: Int
			) {
			}

			override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
			override fun afterTextChanged(editable: Editable?) {
				cahngeBimNumber()
			}
		})
		// Updates the character counter under the question box after each change.
		_question_value?.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(
				charSequence: CharSequence?,
				start: Int,
				count: Int,
				after: Int
			) {
			}

			override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
			override fun afterTextChanged(editable: Editable?) {
				changQuestionContentNum(editable?.toString())
			}
		})
	}

	/**
	 * The order matters: views must be bound before getData fills them, and isBigApp then sizes
	 * those same views.
	 */
	override fun onCreate(bundle: Bundle?) {
		super.onCreate(bundle)
		setContentView2Base(R.layout.activ_add_client)
		_initViewElements()
		getData()
		isBigApp()
		// SOFT_INPUT_ADJUST_RESIZE makes the window resize when the keyboard opens, so the layout
		// shrinks instead of being covered.
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
	}

	//初始化数据
	private fun getData() {
		val intent = intent
		// A missing extra means add mode. Any non-null value switches to edit mode, but fields are
		// filled only when the value is a CLIENT_VO.
		val model = intent.getSerializableExtra("TRAN_MODEL")
		if (model == null) {
			_right_img?.visibility = View.GONE
			isAddClient = true
			// Runs every AI category through setTagsDetail with an empty id list, which sets each
			// category's starting row and slot pair with nothing chosen.
			initAddClientAiHealthTagData()
			_head_title?.text = getString(R.string.add_client)
		} else {
			_head_title?.text = getString(R.string.edit_client)
			isAddClient = false
			_right_img?.visibility = View.VISIBLE
			if (model is CLIENT_VO) {
				//1.缓存老的客户信息数据，适配保存新的数据
				oldModel = model
				custInfoId = model.custInfoId
				// Only "M" maps to male (0); "F", any other value and null all give female (1).
				if ("M" == oldModel?.custInfoGender) {
					sexType = 0
				} else {
					sexType = 1
				}
				// At this point endAllTags_14/15 and endAllSelectTags_14/15 are still null in edit
				// mode, because setSolutionReplenishInfo fills them only after its request
				// returns.
				changeSexIcon()
				_username_value?.setText(oldModel?.custInfoName)
				_phone_value?.setText(oldModel?.custInfoPhoneNumber)
				val c_time = oldModel?.custInfoBirthDate
				_birthday_value?.text = c_time
				// dayDesc is set only when the date is non-null, so an edited customer with no
				// stored birth date must pick one before saving.
				if (c_time != null) {
					dayDesc = c_time
					_birthday_value?.setTextColor(getResources().getColor(R.color.colorBirthday))
				}
				//历史健康标签名称,逗号分隔
				oldHealthTags = oldModel?.healthTags ?: ""
				if (oldHealthTags.length > 0) {
					// Example: "A,B" gives two models, A and B, each marked isAdd and remembered
					// in oldTags; a single name with no comma gives one model. The length check
					// above means the split never sees an empty string.
					val tempTags = oldHealthTags.split(",")
					val healthModels: MutableList<CLIENT_HEALTH_VO> =
						ArrayList()
					for (tag in tempTags) {
						val healthModel = CLIENT_HEALTH_VO()
						healthModel.hlthTagName = tag
						healthModel.isAdd = true
						healthModels.add(healthModel)
						oldTags.add(tag)
					}
					// The CommonUtil.isListEmpty result decides whether the saved names appear as
					// chips in _health_recycler or the plain _health_value text stays visible.
					if (CommonUtil.isListEmpty(healthModels)) {
						_health_value?.visibility = View.GONE
						_health_recycler?.visibility = View.VISIBLE
						showHealthSelectTag(healthModels)
					} else {
						_health_value?.visibility = View.VISIBLE
						_health_recycler?.visibility = View.GONE
					}
				}
				// Loads height, weight, the question text and the AI category choices
				// asynchronously; those fields keep their layout state until the request returns.
				getSolutionReplenishInfo(model)
			}
		}
		// Runs in both modes. getHealthTags fetches the tag catalogue asynchronously, while
		// showPopuHealthSelectTag binds selectTags right away, before the catalogue has marked any
		// server tag as chosen.
		getHealthTags()
		showPopuHealthSelectTag()
	}

	//获取客户补充信息
	fun getSolutionReplenishInfo(model: CLIENT_VO) {
		CustomerApi.getReplenishInfo(
			model.custInfoId,
			object : ApiCallbacks.ResponseCallback {
				// Failures are ignored, so the extra fields keep their layout state.
				override fun onError(t: Throwable) {}
				override fun onSuccess(result: String) {
					setSolutionReplenishInfo(result)
				}
			})
	}

	//AI标签初始化加载数据
	fun initAddClientAiHealthTagData() {
		//免疫
		var data = ArrayList<Int>()
		setTagsDetail(
			data,
			HealthTagConfig.immunityTagJson,
			_symptom_one_value,
			_symptom_one_recycler,
			HealthTagConfig.immunityType
		)
		//心血管
		data = ArrayList()
		setTagsDetail(data, HealthTagConfig.cardiovascularTagJson, _symptom_two_value, _symptom_two_recycler, HealthTagConfig.cardiovascularType)
		//肠道
		data = ArrayList()
		setTagsDetail(
			data,
			HealthTagConfig.intestineTagJson,
			_symptom_three_value,
			_symptom_three_recycler,
			HealthTagConfig.intestineType
		)
		//胃部
		data = ArrayList()
		setTagsDetail(
			data,
			HealthTagConfig.stomachTagJson,
			_symptom_four_value,
			_symptom_four_recycler,
			HealthTagConfig.stomachType
		)
		//骨骼肌
		data = ArrayList()
		setTagsDetail(
			data,
			HealthTagConfig.skeletonTagJson,
			_symptom_five_value,
			_symptom_five_recycler,
			HealthTagConfig.skeletonType
		)
		//女性健康
		data = ArrayList()
		// Women's and men's health share the sixth row. The men's call runs second, so the row
		// ends up in whatever state that call leaves it.
		setTagsDetail(data, HealthTagConfig.womenHealthTagJson, _symptom_six_value, _symptom_six_recycler, HealthTagConfig.womenHealthType)
		//男性健康
		data = ArrayList()
		setTagsDetail(
			data,
			HealthTagConfig.manHealthTagJson,
			_symptom_six_value,
			_symptom_six_recycler,
			HealthTagConfig.manHealthType
		)
		//饮食
		data = ArrayList()
		setTagsDetail(
			data,
			HealthTagConfig.lifeDietTagJson,
			_live_one_value,
			_live_one_recycler,
			HealthTagConfig.lifeDietType
		)
		//饮酒
		data = ArrayList()
		setTagsDetail(
			data,
			HealthTagConfig.lifeWineTagJson,
			_live_two_value,
			_live_two_recycler,
			HealthTagConfig.lifeWineType
		)
		//吸烟
		data = ArrayList()
		setTagsDetail(
			data,
			HealthTagConfig.lifeSmokingTagJson,
			_live_three_value,
			_live_three_recycler,
			HealthTagConfig.lifeSmokingType
		)
		//睡眠
		data = ArrayList()
		setTagsDetail(
			data,
			HealthTagConfig.lifeSleepTagJson,
			_live_four_value,
			_live_four_recycler,
			HealthTagConfig.lifeSleepType
		)
		//运动
		data = ArrayList()
		setTagsDetail(
			data,
			HealthTagConfig.lifeSportTagJson,
			_live_five_value,
			_live_five_recycler,
			HealthTagConfig.lifeSportType
		)
		//病史
		data = ArrayList()
		setTagsDetail(
			data,
			HealthTagConfig.medicalHistoryTagJson,
			_history_one_value,
			_history_one_recycler,
			HealthTagConfig.medicalHistoryType
		)
	}

	/**
	 * Fills the extra health fields from getReplenishInfo's JSON, and a null parse result changes
	 * nothing. For a female customer the men's health call receives null views, so only its slots
	 * are stored and the shared sixth row keeps the women's health result.
	 */
	fun setSolutionReplenishInfo(result: String) {
		// The CommonUtil.isStringEmpty check decides whether parsing happens at all; when it
		// fails, the form is left as it is.
		if (CommonUtil.isStringEmpty(result)) {
			val item = JsonParseUtil.parseObject(
				result,
				CLIENT_REPLENISH_INFO_VO::class.java
			) as CLIENT_REPLENISH_INFO_VO?
			if (item != null) {
				//身高
				val height: Long = item.height
				val weight: Long = item.weight
				//您的问题
				val trouble: String? = item.trouble
				// A height or weight of zero or less counts as unknown and shows the hint "暂无"
				// instead of a number. setText fires the watchers, which compute a body type label
				// before the BMI block below runs.
				if (height > 0) {
					_height_value?.setText(height.toString())
				} else {
					_height_value?.setHint("暂无")
				}
				if (weight > 0) {
					_weight_value?.setText(weight.toString())
				} else {
					_weight_value?.setHint("暂无")
				}
				// The same CommonUtil.isStringEmpty check decides between filling the question
				// text and showing the "暂无" hint.
				if (CommonUtil.isStringEmpty(trouble)) {
					_question_value?.setText(trouble.toString())
				} else {
					_question_value?.setHint("暂无")
				}
				//1.免疫系统问题
				setTagsDetail(
					item.symptomsImmunityList,
					HealthTagConfig.immunityTagJson,
					_symptom_one_value,
					_symptom_one_recycler,
					HealthTagConfig.immunityType
				)

				//2.心血管问题
				setTagsDetail(
					item.symptomsCardiovascularList,
					HealthTagConfig.cardiovascularTagJson,
					_symptom_two_value,
					_symptom_two_recycler,
					HealthTagConfig.cardiovascularType
				)

				//3.肠道问题
				setTagsDetail(
					item.symptomsIntestineList,
					HealthTagConfig.intestineTagJson,
					_symptom_three_value,
					_symptom_three_recycler,
					HealthTagConfig.intestineType
				)

				//4.消化系统问题
				setTagsDetail(
					item.symptomsStomachList,
					HealthTagConfig.stomachTagJson,
					_symptom_four_value,
					_symptom_four_recycler,
					HealthTagConfig.stomachType
				)

				//5.骨骼肌问题
				setTagsDetail(
					item.symptomsSkeletonList,
					HealthTagConfig.skeletonTagJson,
					_symptom_five_value,
					_symptom_five_recycler,
					HealthTagConfig.skeletonType
				)

				//女性健康
				setTagsDetail(
					item.womenHealthList,
					HealthTagConfig.womenHealthTagJson,
					_symptom_six_value,
					_symptom_six_recycler,
					HealthTagConfig.womenHealthType
				)

				//男性健康
				setTagsDetail(
					item.manHealthList,
					HealthTagConfig.manHealthTagJson,
					if (sexType == 0) _symptom_six_value else null,
					if (sexType == 0) _symptom_six_recycler else null,
					HealthTagConfig.manHealthType
				)

				//体型
				val BMI: Double = item.bmi
				// A positive BMI from the server is shown through BmiCalculator.classifyBmi and
				// replaces any label the watchers computed. A BMI of zero or less hides the label
				// and shows the default texts instead.
				if (BMI > 0) {
					_figure_one_defalut_value?.visibility = View.GONE
					_figure_one_value_hint?.visibility = View.GONE
					_figure_one_value?.visibility = View.VISIBLE
					_figure_one_value?.setText(BmiCalculator.classifyBmi(BMI))
				} else {
					_figure_one_defalut_value?.visibility = View.VISIBLE
					_figure_one_value_hint?.visibility = View.VISIBLE
					_figure_one_value?.visibility = View.GONE
				}
				//饮食
				setTagsDetail(
					item.lifeDietList,
					HealthTagConfig.lifeDietTagJson,
					_live_one_value,
					_live_one_recycler,
					HealthTagConfig.lifeDietType
				)

				//饮酒
				setTagsDetail(
					item.lifeWineList,
					HealthTagConfig.lifeWineTagJson,
					_live_two_value,
					_live_two_recycler,
					HealthTagConfig.lifeWineType
				)

				//吸烟
				setTagsDetail(
					item.lifeSmokingList,
					HealthTagConfig.lifeSmokingTagJson,
					_live_three_value,
					_live_three_recycler,
					HealthTagConfig.lifeSmokingType
				)

				//睡眠
				setTagsDetail(
					item.lifeSleepList,
					HealthTagConfig.lifeSleepTagJson,
					_live_four_value,
					_live_four_recycler,
					HealthTagConfig.lifeSleepType
				)

				//运动
				setTagsDetail(
					item.lifeSportList,
					HealthTagConfig.lifeSportTagJson,
					_live_five_value,
					_live_five_recycler,
					HealthTagConfig.lifeSportType
				)

				//病史
				setTagsDetail(
					item.medicalHistoryList,
					HealthTagConfig.medicalHistoryTagJson,
					_history_one_value,
					_history_one_recycler,
					HealthTagConfig.medicalHistoryType
				)
			}
		}
	}

	//预览及解析方案详情规定模型返回的数据及默认赋值
	fun setTagsDetail(
		tagModel: List<Int>?,
		tagTypeDesc: String,
		tagValue_hint: TextView?,
		tagRecycler: RecyclerView?,
		tagType: Int
	) {
		// Parses the full option list of one category from its JSON config. Chosen options are
		// taken from these same objects, so the chosen and unchosen lists share instances.
		val models = JsonParseUtil.parseList(tagTypeDesc, CLIENT_TAG_VO::class.java).toMutableList()
		//标签数据不存在时展示默认值
		if (!CommonUtil.isListEmpty(tagModel) || !CommonUtil.isStringEmpty(tagTypeDesc)) {
			//没有选项,直接展示默认值
			setTagsDetailDefalut(tagValue_hint, tagRecycler)
			// This branch stores the category with an empty chosen list and shows "暂无" on the row.
			changeSolutionTagsNormalOrSelect(models, ArrayList(), tagType)
		} else {
			if (CommonUtil.isListEmpty(models)) {
				tagValue_hint?.visibility = View.INVISIBLE
				tagRecycler?.visibility = View.VISIBLE
				val showSelectModels: MutableList<CLIENT_TAG_VO> =
					ArrayList()
				// Marks each option whose id appears in tagModel. Example: ids [2, 5] against
				// options 1 to 6 give showSelectModels = [option 2, option 5], in tagModel's
				// order.
				for (id in tagModel!!) {
					val tagId = id.toInt()
					for (model in models) {
						if (model.id == tagId) {
							model.isAdd = true
							showSelectModels.add(model)
						}
					}
				}
				if (CommonUtil.isListEmpty(showSelectModels)) {
					//男性、女性健康标签只在性别匹配时展示
					if (tagType != HealthTagConfig.womenHealthType && tagType != HealthTagConfig.manHealthType) {
						// Ordinary categories always show their chips. The women's and men's rows
						// show chips only when isShouldShowSex matches the current sexType, so the
						// other gender's call leaves the shared row untouched.
						showSolutionHealthSelectTag(tagRecycler, showSelectModels)
					} else if (isShouldShowSex(tagType, sexType)) {
						showSolutionHealthSelectTag(tagRecycler, showSelectModels)
					}
				} else {
					setTagsDetailDefalut(tagValue_hint, tagRecycler)
				}
				// Stores the category in its slot pair whether or not the row was redrawn.
				changeSolutionTagsNormalOrSelect(models, showSelectModels, tagType)
			} else {
				setTagsDetailDefalut(tagValue_hint, tagRecycler)
			}
		}
	}

	/**
	 * Resets a tag row to its "暂无" text. INVISIBLE keeps the recycler's space in the layout, which
	 * GONE would not.
	 */
	fun setTagsDetailDefalut(tagValue_hint: TextView?, tagRecycler: RecyclerView?) {
		tagValue_hint?.text = "暂无"
		tagRecycler?.visibility = View.INVISIBLE
		tagValue_hint?.visibility = View.VISIBLE
	}

	/**
	 * Saves one category's lists into its numbered slot. The chosen options are removed from the
	 * full list first, so right after storing, the unchosen list holds no option that is also
	 * chosen.
	 */
	fun changeSolutionTagsNormalOrSelect(
		allTempTags: MutableList<CLIENT_TAG_VO>,
		selectTempTags: MutableList<CLIENT_TAG_VO>,
		tagType: Int
	) {
		// This CommonUtil.isListEmpty check on the full list can end the method before anything is
		// stored; the slot pair then keeps its previous value, which is null on first use.
		if (!CommonUtil.isListEmpty(allTempTags)) {
			return
		}
		allTempTags.removeAll(selectTempTags)
		// Example: immunityType stores into endAllTags_4 and endAllSelectTags_4. A type that
		// matches none of the branches stores nothing.
		if (tagType == HealthTagConfig.immunityType) {
			endAllTags_4 = allTempTags
			endAllSelectTags_4 = selectTempTags
		} else if (tagType == HealthTagConfig.cardiovascularType) {
			endAllTags_5 = allTempTags
			endAllSelectTags_5 = selectTempTags
		} else if (tagType == HealthTagConfig.intestineType) {
			endAllTags_6 = allTempTags
			endAllSelectTags_6 = selectTempTags
		} else if (tagType == HealthTagConfig.stomachType) {
			endAllTags_7 = allTempTags
			endAllSelectTags_7 = selectTempTags
		} else if (tagType == HealthTagConfig.skeletonType) {
			endAllTags_8 = allTempTags
			endAllSelectTags_8 = selectTempTags
		} else if (tagType == HealthTagConfig.lifeDietType) {
			endAllTags_9 = allTempTags
			endAllSelectTags_9 = selectTempTags
		} else if (tagType == HealthTagConfig.lifeWineType) {
			endAllTags_10 = allTempTags
			endAllSelectTags_10 = selectTempTags
		} else if (tagType == HealthTagConfig.lifeSmokingType) {
			endAllTags_11 = allTempTags
			endAllSelectTags_11 = selectTempTags
		} else if (tagType == HealthTagConfig.lifeSleepType) {
			endAllTags_12 = allTempTags
			endAllSelectTags_12 = selectTempTags
		} else if (tagType == HealthTagConfig.lifeSportType) {
			endAllTags_13 = allTempTags
			endAllSelectTags_13 = selectTempTags
		} else if (tagType == HealthTagConfig.womenHealthType) {
			endAllTags_14 = allTempTags
			endAllSelectTags_14 = selectTempTags
		} else if (tagType == HealthTagConfig.manHealthType) {
			endAllTags_15 = allTempTags
			endAllSelectTags_15 = selectTempTags
		} else if (tagType == HealthTagConfig.medicalHistoryType) {
			endAllTags_16 = allTempTags
			endAllSelectTags_16 = selectTempTags
		} else if (tagType == HealthTagConfig.heightType) {
			endAllTags_17 = allTempTags
			endAllSelectTags_17 = selectTempTags
		} else if (tagType == HealthTagConfig.weightType) {
			endAllTags_18 = allTempTags
			endAllSelectTags_18 = selectTempTags
		}
	}

	//按性别判断是否展示男性或女性健康标签
	fun isShouldShowSex(tagType: Int, sexType: Int): Boolean {
		return if (tagType == HealthTagConfig.manHealthType && sexType == 0) {
			true
		} else if (tagType == HealthTagConfig.womenHealthType && sexType != 0) {
			true
		} else {
			false
		}
	}

	/**
	 * Fetches the health tag catalogue and splits it into tags and selectTags. Failures and empty
	 * results are ignored, so tags keeps its earlier value, null on first load.
	 */
	fun getHealthTags() {
		CustomerApi.getHealthTags(object : ApiCallbacks.ResponseCallback {
			override fun onError(t: Throwable) {}
			override fun onSuccess(result: String) {
				if (EmptyChecker.isEmpty2(result)) return
				tags = JsonParseUtil.parseClientHealthList(result).toMutableList()
				if (tags != null) {
					// Prepends the synthetic "全部" entry, so each server tag sits one index higher
					// in tags than in the response.
					val allTags = CLIENT_HEALTH_VO()
					allTags.hlthTagId = tagAllId
					allTags.hlthTagName = "全部"
					tags?.add(0, allTags)
					// Example: oldTags ["A"] with catalogue [全部, A, B] marks A as chosen and adds
					// it to selectTags. A chosen prostatitis tag also records its index, counted
					// with 全部 at 0, for sexChanegHealthProstatitisTypeTag.
					for ((index, item) in tags!!.withIndex()) {
						val tagName = item.hlthTagName
						val tagId = item.hlthTagId
						tagMap[tagId] = tagName
						//说明为保存过的数据
						if (oldTags.contains(tagName)) {
							item.isAdd = true
							selectTags.add(item)
							if (item.hlthTagId == HEALTH_PROSTATITIS_TYPE_ID) {
								manHealthProstatitisModelTag = item
								manHealthProstatitisModelTagIndex = index
							}
						}
					}
				}
				// Removing the chosen tags leaves each tag in one list only. The normal popup list
				// is bound only after this split.
				if (selectTags.size > 0) tags?.removeAll(selectTags)
				showPopuHealthNormalTag()
			}
		})
	}

	/**
	 * Picks the big or small layout group and a matching text size for each title, label and
	 * value, based on CommonUtil.isBigApp.
	 */
	fun isBigApp() {
		if (CommonUtil.isBigApp()) {
			_big_gruop?.visibility = View.VISIBLE
			_small_gruop?.visibility = View.INVISIBLE
			// getDimension already returns pixels, so COMPLEX_UNIT_PX applies the size without
			// scaling it a second time.
			_head_title?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.title_text_size_big))
			_username_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.key_text_size_big))
			_sex_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.key_text_size_big))
			_three_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.key_text_size_big))
			_birthday_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.key_text_size_big))
			_phone_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.key_text_size_big))
			_height_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.key_text_size_big))
			_weight_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.key_text_size_big))
			_height_value_hint?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sub_title_text_size))
			_weight_value_hint?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sub_title_text_size))
			_symptom_title?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.key_text_size_big))
			_figure_title?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.key_text_size_big))
			_history_title?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.key_text_size_big))
			_live_title?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.key_text_size_big))
			_question_title?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.key_text_size_big))

			_symptom_one_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sub_title_text_size))
			_symptom_two_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sub_title_text_size))
			_symptom_three_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sub_title_text_size))
			_symptom_four_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sub_title_text_size))
			_symptom_five_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sub_title_text_size))
			_symptom_six_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sub_title_text_size))

			_figure_one_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sub_title_text_size))
			_figure_one_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sub_title_text_size))

			_live_one_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sub_title_text_size))
			_live_two_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sub_title_text_size))
			_live_three_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sub_title_text_size))
			_live_four_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sub_title_text_size))
			_live_five_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sub_title_text_size))
			_history_one_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sub_title_text_size))

			_symptom_one_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.value_text_size_big))
			_symptom_two_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.value_text_size_big))
			_symptom_three_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.value_text_size_big))
			_symptom_four_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.value_text_size_big))
			_symptom_five_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.value_text_size_big))
			_symptom_six_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.value_text_size_big))

			_live_one_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.value_text_size_big))
			_live_two_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.value_text_size_big))
			_live_three_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.value_text_size_big))
			_live_four_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.value_text_size_big))
			_live_five_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.value_text_size_big))
			_history_one_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.value_text_size_big))

			_figure_one_value_hint?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.title_text_size))
			_figure_one_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.title_text_size))

			_question_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.value_text_size_big))
			_question_size?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.title_text_size))

			_info_title?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.title_text_size_big))
			_auto_title?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.title_text_size_big))

			_username_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.value_text_size_big))
			_sex_man?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.value_text_size_big))
			_sex_woman?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.value_text_size_big))
			_birthday_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.value_text_size_big))
			_phone_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.value_text_size_big))
			_health_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.value_text_size_big))
			_height_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.value_text_size_big))
			_weight_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.value_text_size_big))

			_add_submit?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.title_text_size_big))
			_popu_health_title?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.title_text_size_big))
			_popu_health_select_title?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sub_title_text_size))
		} else {
			_big_gruop?.visibility = (View.GONE)
			_small_gruop?.visibility = (View.VISIBLE)
			_head_title?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.title_text_size))

			_username_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.key_text_size))
			_sex_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.key_text_size))
			_three_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.key_text_size))
			_birthday_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.key_text_size))
			_phone_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.key_text_size))
			_height_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.key_text_size))
			_weight_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.key_text_size))

			_height_value_hint?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.key_text_size))
			_weight_value_hint?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.key_text_size))

			_symptom_title?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.title_text_size))
			_figure_title?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.title_text_size))
			_history_title?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.title_text_size))
			_live_title?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.title_text_size))
			_question_title?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.title_text_size))

			_symptom_one_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.key_text_size))
			_symptom_two_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.key_text_size))
			_symptom_three_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.key_text_size))
			_symptom_four_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.key_text_size))
			_symptom_five_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.key_text_size))
			_symptom_six_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.key_text_size))

			_figure_one_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.key_text_size))
			_figure_one_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.key_text_size))

			_live_one_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.key_text_size))
			_live_two_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.key_text_size))
			_live_three_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.key_text_size))
			_live_four_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.key_text_size))
			_live_five_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.key_text_size))
			_history_one_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.key_text_size))

			_symptom_one_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.value_text_size))
			_symptom_two_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.value_text_size))
			_symptom_three_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.value_text_size))
			_symptom_four_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.value_text_size))
			_symptom_five_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.value_text_size))
			_symptom_six_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.value_text_size))

			_live_one_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.value_text_size))
			_live_two_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.value_text_size))
			_live_three_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.value_text_size))
			_live_four_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.value_text_size))
			_live_five_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.value_text_size))
			_history_one_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.value_text_size))

			_figure_one_value_hint?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.hint_text_size))
			_figure_one_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.hint_text_size))

			_question_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.value_text_size))
			_question_size?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.hint_text_size))

			_info_title?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sub_title_text_size))
			_auto_title?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sub_title_text_size))

			_username_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.value_text_size))
			_sex_man?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.value_text_size))
			_sex_woman?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.value_text_size))
			_birthday_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.value_text_size))
			_phone_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.value_text_size))
			_health_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.value_text_size))
			_height_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.value_text_size))
			_weight_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.value_text_size))

			_add_submit?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.title_text_size))
			_popu_health_title?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.key_text_size))
			_popu_health_select_title?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.key_text_size))
		}
	}

	/**
	 * Single click handler for every view wired in _initViewElements. It branches on the view id,
	 * and an id with no branch does nothing.
	 */
	private val listener =
		View.OnClickListener { v ->
			val id = v.id
			if (id == R.id.back_img || id == R.id.back_view_bg_big) {
				finish()
			} else if (id == R.id.add_submit) {
				saveClientInfo()
			} else if (id == R.id.sex_man) {
				hideSoft()
				// Tapping the gender that is already chosen returns early, so the buttons and the
				// sixth row are not rebuilt.
				if (sexType == 0) return@OnClickListener
				sexType = 0
				changeSexIcon()
			} else if (id == R.id.sex_woman) {
				hideSoft()
				if (sexType != 0) return@OnClickListener
				sexType = 1
				changeSexIcon()
			} else if (id == R.id.health_value || id == R.id.health_view) {
				// The general health row opens the health popup through setTagsTypeDate's
				// tagRequestCode branch. The other rows open the AI popup for their own category,
				// and the sixth row opens men's or women's health depending on sexType at the time
				// of the tap.
				setTagsTypeDate(HealthTagConfig.tagRequestCode)
			} else if (id == R.id.symptom_one_value || id == R.id.symptom_one_view) {
				//免疫
				setTagsTypeDate(HealthTagConfig.immunityType)
			} else if (id == R.id.symptom_two_value || id == R.id.symptom_two_view) {
				//心血管
				setTagsTypeDate(HealthTagConfig.cardiovascularType)
			} else if (id == R.id.symptom_three_value || id == R.id.symptom_three_view) {
				//肠道
				setTagsTypeDate(HealthTagConfig.intestineType)
			} else if (id == R.id.symptom_four_value || id == R.id.symptom_four_view) {
				//胃部
				setTagsTypeDate(HealthTagConfig.stomachType)
			} else if (id == R.id.symptom_five_value || id == R.id.symptom_five_view) {
				//骨骼肌
				setTagsTypeDate(HealthTagConfig.skeletonType)
			} else if (id == R.id.symptom_six_value || id == R.id.symptom_six_view) {
				//男性或女性健康
				setTagsTypeDate(
					if (sexType == 0) HealthTagConfig.manHealthType else HealthTagConfig.womenHealthType
				)
			} else if (id == R.id.live_one_value || id == R.id.live_one_view) {
				//饮食
				setTagsTypeDate(HealthTagConfig.lifeDietType)
			} else if (id == R.id.live_two_value || id == R.id.live_two_view) {
				//饮酒
				setTagsTypeDate(HealthTagConfig.lifeWineType)
			} else if (id == R.id.live_three_value || id == R.id.live_three_view) {
				//吸烟
				setTagsTypeDate(HealthTagConfig.lifeSmokingType)
			} else if (id == R.id.live_four_value || id == R.id.live_four_view) {
				//睡眠
				setTagsTypeDate(HealthTagConfig.lifeSleepType)
			} else if (id == R.id.live_five_value || id == R.id.live_five_view) {
				//运动
				setTagsTypeDate(HealthTagConfig.lifeSportType)
			} else if (id == R.id.history_one_value || id == R.id.history_one_view) {
				//病史
				setTagsTypeDate(HealthTagConfig.medicalHistoryType)
			} else if (id == R.id.popu_health_close) {
				// Closing only hides the popup; the choices already live in tags and selectTags.
				_popu_health?.visibility = View.GONE
			} else if (id == R.id.birthday_value) {
				hideSoft()
				// The picker opens on 2000-01-01. The picked date is zero-padded (1990, 3, 7
				// becomes "1990-03-07") and stored in dayDesc for saving.
				val datePicker = DatePicker(this)
				datePicker.wheelLayout.setDefaultValue(DateEntity.target(2000, 1, 1))
				datePicker.setOnDatePickedListener { year, month, day ->
					val y = String.format("%04d", year)
					val m = String.format("%02d", month)
					val d = String.format("%02d", day)
					dayDesc = "$y-$m-$d"
					_birthday_value?.text = dayDesc
					_birthday_value?.setTextColor(
						getResources().getColor(R.color.colorBirthday)
					)
				}
				datePicker.wheelLayout.setResetWhenLinkage(false)
				datePicker.show()
			} else if (id == R.id.delete_img) {
				deleteClient()
			} else if (id == R.id.popu_ai_tag_cover || id == R.id.popu_ai_tag_close) {
				//模糊蒙板,关闭按钮点击事件
				normalAITagAdapter = null
				selectAITagAdapter = null
				_popu_ai_tag?.visibility = View.GONE
			}
		}

	/**
	 * Does nothing when no view has focus; otherwise asks the input method manager to hide the
	 * keyboard for that view's window.
	 */
	fun hideSoft() {
		if (EmptyChecker.isEmpty2(currentFocus)) return
		(getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager)
			.hideSoftInputFromWindow(
				currentFocus!!.windowToken,
				0
			)
	}

	/**
	 * Updates the gender buttons and the sixth row's label to match sexType, then redraws the
	 * sixth row from the men's slots (15) or the women's slots (14).
	 */
	fun changeSexIcon() {
		var isMan = false
		if (sexType == 0) isMan = true
		_sex_man?.setBackgroundResource(if (isMan) R.drawable.bg_sex_selected else R.drawable.bg_sex_normal)
		_sex_woman?.setBackgroundResource(if (isMan) R.drawable.bg_sex_normal else R.drawable.bg_sex_selected)
		_sex_man?.setTextColor(
			getResources().getColor(
				if (isMan) R.color.colorSexSelected else R.color.colorSexUnselected
			)
		)
		_sex_woman?.setTextColor(
			getResources().getColor(
				if (isMan) R.color.colorSexUnselected else R.color.colorSexSelected
			)
		)
		_symptom_six_key?.text = if (isMan) "男性" else "女性"
		// Depending on CommonUtil.isListEmpty for both chosen lists, the row is reset to "暂无" or
		// redrawn by changeAiTagsDesc from the current gender's slots.
		if (!CommonUtil.isListEmpty(endAllSelectTags_15) && !CommonUtil.isListEmpty(
				endAllSelectTags_14
			)
		) {
			setTagsDetailDefalut(_symptom_six_value, _symptom_six_recycler)
		} else {
			changeAiTagsDesc(
				if (isMan) endAllTags_15 else endAllTags_14,
				if (isMan) endAllSelectTags_15 else endAllSelectTags_14,
				if (isMan) HealthTagConfig.manHealthType else HealthTagConfig.womenHealthType,
				_symptom_six_value,
				_symptom_six_recycler
			)
		}
	}

	/**
	 * Shows the length over 50 ("abc" gives "3/50") and ignores null. The method only reports the
	 * count and does not shorten the text.
	 */
	fun changQuestionContentNum(contents: String?) {
		if (contents != null) {
			val size = contents.length
			_question_size?.text = "$size/50"
		}
	}

	/**
	 * Recomputes the body type label from the height and weight fields. The hint is shown first,
	 * so every early return leaves the hint visible and the label hidden.
	 */
	fun cahngeBimNumber() {
		val strHintOne = getResources().getString(R.string.input_hint)
		val height = _height_value?.text?.toString()
		_figure_one_value_hint?.visibility = View.VISIBLE
		_figure_one_value?.visibility = View.GONE
		// Empty text, or text equal to the input_hint string, counts as not entered.
		if (height == null || height.length == 0 || height == strHintOne) return
		val weight = _weight_value?.text?.toString()
		if (weight == null || weight.length == 0 || weight == strHintOne) return
		// The numeric check runs before toFloat, and && stops there when the check fails. Example:
		// a weight of "0" that passes the check returns with the hint shown; "60" with a height of
		// "170" reaches BmiCalculator.getBmiLabel.
		if (CommonUtil.isStringChangeIntState(weight) && weight.toFloat() <= 0) return
		_figure_one_value_hint?.visibility = View.GONE
		_figure_one_value?.visibility = View.VISIBLE
		_figure_one_value?.setText(BmiCalculator.getBmiLabel(height, weight))
	}

	/**
	 * Opens the popup for one tag type. Hiding the keyboard and clearing focus first means no edit
	 * field keeps focus under the popup.
	 */
	fun setTagsTypeDate(type: Int) {
		hideSoft()
		clearAllFocus()
		var title = R.string.health_tag_title
		// General health tags: the prostatitis tag is added or removed to match the current
		// gender, then the health popup is shown.
		if (type == HealthTagConfig.tagRequestCode) {
			sexChanegHealthProstatitisTypeTag()
			_popu_health?.visibility = View.VISIBLE
		} else if (type == HealthTagConfig.immunityType) {
			// Each category builds both AI adapters over its own slot pair, so moves in the popup
			// change exactly the lists saveClientInfo later submits. The row views passed in are
			// redrawn after every move.
			showPopuAITagsNormalTag(
				endAllTags_4, endAllSelectTags_4, HealthTagConfig.immunityType, _symptom_one_value, _symptom_one_recycler
			)
			showPopuAITagsSelectTag(
				endAllTags_4, endAllSelectTags_4, HealthTagConfig.immunityType,
				_symptom_one_value, _symptom_one_recycler
			)
			_popu_ai_tag?.visibility = View.VISIBLE
			title = R.string.immunity_title
		} else if (type == HealthTagConfig.cardiovascularType) {
			showPopuAITagsNormalTag(
				endAllTags_5, endAllSelectTags_5, HealthTagConfig.cardiovascularType, _symptom_two_value, _symptom_two_recycler
			)
			showPopuAITagsSelectTag(
				endAllTags_5, endAllSelectTags_5, HealthTagConfig.cardiovascularType,
				_symptom_two_value, _symptom_two_recycler
			)
			_popu_ai_tag?.visibility = View.VISIBLE
			title = R.string.cardiovascular_title
		} else if (type == HealthTagConfig.intestineType) {
			showPopuAITagsNormalTag(
				endAllTags_6, endAllSelectTags_6, HealthTagConfig.intestineType,
				_symptom_three_value, _symptom_three_recycler
			)
			showPopuAITagsSelectTag(
				endAllTags_6, endAllSelectTags_6, HealthTagConfig.intestineType,
				_symptom_three_value, _symptom_three_recycler
			)
			_popu_ai_tag?.visibility = View.VISIBLE
			title = R.string.intestine_title
		} else if (type == HealthTagConfig.stomachType) {
			showPopuAITagsNormalTag(
				endAllTags_7, endAllSelectTags_7, HealthTagConfig.stomachType,
				_symptom_four_value, _symptom_four_recycler
			)
			showPopuAITagsSelectTag(
				endAllTags_7, endAllSelectTags_7, HealthTagConfig.stomachType,
				_symptom_four_value, _symptom_four_recycler
			)
			_popu_ai_tag?.visibility = View.VISIBLE
			title = R.string.stomach_title
		} else if (type == HealthTagConfig.skeletonType) {
			showPopuAITagsNormalTag(
				endAllTags_8, endAllSelectTags_8, HealthTagConfig.skeletonType,
				_symptom_five_value, _symptom_five_recycler
			)
			showPopuAITagsSelectTag(
				endAllTags_8, endAllSelectTags_8, HealthTagConfig.skeletonType,
				_symptom_five_value, _symptom_five_recycler
			)
			_popu_ai_tag?.visibility = View.VISIBLE
			title = R.string.skeleton_title
		} else if (type == HealthTagConfig.manHealthType) {
			showPopuAITagsNormalTag(
				endAllTags_15, endAllSelectTags_15, HealthTagConfig.manHealthType,
				_symptom_six_value, _symptom_six_recycler
			)
			showPopuAITagsSelectTag(
				endAllTags_15, endAllSelectTags_15, HealthTagConfig.manHealthType,
				_symptom_six_value, _symptom_six_recycler
			)
			_popu_ai_tag?.visibility = View.VISIBLE
			title = R.string.man_health_title
		} else if (type == HealthTagConfig.womenHealthType) {
			showPopuAITagsNormalTag(
				endAllTags_14, endAllSelectTags_14, HealthTagConfig.womenHealthType,
				_symptom_six_value, _symptom_six_recycler
			)
			showPopuAITagsSelectTag(
				endAllTags_14, endAllSelectTags_14, HealthTagConfig.womenHealthType,
				_symptom_six_value, _symptom_six_recycler
			)
			_popu_ai_tag?.visibility = View.VISIBLE
			title = R.string.women_health_title
		} else if (type == HealthTagConfig.lifeDietType) {
			showPopuAITagsNormalTag(
				endAllTags_9, endAllSelectTags_9, HealthTagConfig.lifeDietType, _live_one_value, _live_one_recycler
			)
			showPopuAITagsSelectTag(
				endAllTags_9, endAllSelectTags_9, HealthTagConfig.lifeDietType,
				_live_one_value, _live_one_recycler
			)
			_popu_ai_tag?.visibility = View.VISIBLE
			title = R.string.life_diet_title
		} else if (type == HealthTagConfig.lifeWineType) {
			showPopuAITagsNormalTag(
				endAllTags_10, endAllSelectTags_10, HealthTagConfig.lifeWineType,
				_live_two_value, _live_two_recycler
			)
			showPopuAITagsSelectTag(
				endAllTags_10, endAllSelectTags_10, HealthTagConfig.lifeWineType,
				_live_two_value, _live_two_recycler
			)
			_popu_ai_tag?.visibility = View.VISIBLE
			title = R.string.life_wine_title
		} else if (type == HealthTagConfig.lifeSmokingType) {
			showPopuAITagsNormalTag(
				endAllTags_11, endAllSelectTags_11, HealthTagConfig.lifeSmokingType,
				_live_three_value, _live_three_recycler
			)
			showPopuAITagsSelectTag(
				endAllTags_11, endAllSelectTags_11, HealthTagConfig.lifeSmokingType,
				_live_three_value, _live_three_recycler
			)
			_popu_ai_tag?.visibility = View.VISIBLE
			title = R.string.life_smoking_title
		} else if (type == HealthTagConfig.lifeSleepType) {
			showPopuAITagsNormalTag(
				endAllTags_12, endAllSelectTags_12, HealthTagConfig.lifeSleepType,
				_live_four_value, _live_four_recycler
			)
			showPopuAITagsSelectTag(
				endAllTags_12, endAllSelectTags_12, HealthTagConfig.lifeSleepType,
				_live_four_value, _live_four_recycler
			)
			_popu_ai_tag?.visibility = View.VISIBLE
			title = R.string.life_sleep_title
		} else if (type == HealthTagConfig.lifeSportType) {
			showPopuAITagsNormalTag(
				endAllTags_13, endAllSelectTags_13, HealthTagConfig.lifeSportType,
				_live_five_value, _live_five_recycler
			)
			showPopuAITagsSelectTag(
				endAllTags_13, endAllSelectTags_13, HealthTagConfig.lifeSportType,
				_live_five_value, _live_five_recycler
			)
			_popu_ai_tag?.visibility = View.VISIBLE
			title = R.string.life_sport_title
		} else if (type == HealthTagConfig.medicalHistoryType) {
			showPopuAITagsNormalTag(
				endAllTags_16, endAllSelectTags_16, HealthTagConfig.medicalHistoryType,
				_history_one_value, _history_one_recycler
			)
			showPopuAITagsSelectTag(
				endAllTags_16, endAllSelectTags_16, HealthTagConfig.medicalHistoryType,
				_history_one_value, _history_one_recycler
			)
			_popu_ai_tag?.visibility = View.VISIBLE
			title = R.string.medical_history_title
		}
		// The AI popup title is set for every type; for tagRequestCode and unmatched types it
		// stays health_tag_title.
		_popu_ai_tag_title?.text = getString(title)
	}

	//根据选中项展示默认描述或选中标签列表
	fun changeAiTagsDesc(
		normalTags: List<CLIENT_TAG_VO>?,
		selectTags: List<CLIENT_TAG_VO>?,
		tagType: Int,
		tagValue: TextView?,
		tagRecycler: RecyclerView?
	) {
		// Redraws one category row from its chosen list. A null list changes nothing, and an empty
		// list shows select_hint with the chips hidden.
		if (selectTags != null) {
			val selectSize = selectTags.size
			if (selectSize == 0) {
				tagValue?.text = getString(R.string.select_hint)
				tagValue?.visibility = View.VISIBLE
				tagRecycler?.visibility = View.INVISIBLE
			} else {
				// For a non-empty list, CommonUtil.isListEmpty decides between showing chips
				// through showSolutionHealthSelectTag and keeping the text.
				if (CommonUtil.isListEmpty(selectTags)) {
					tagValue?.visibility = View.INVISIBLE
					tagRecycler?.visibility = View.VISIBLE
					showSolutionHealthSelectTag(tagRecycler, selectTags)
				} else {
					tagValue?.visibility = View.VISIBLE
					tagRecycler?.visibility = View.INVISIBLE
				}
			}
		}
	}

	/**
	 * Redraws the general health row after each move in the health popup.
	 */
	fun changeHealthDesc() {
		if (selectTags == null) return
		if (selectTags.size == 0) {
			_health_value?.text = getString(R.string.select_hint)
			_health_value?.visibility = View.VISIBLE
			_health_recycler?.visibility = View.INVISIBLE
			// With no tags chosen, the chip list's height is set back to WRAP_CONTENT.
			val healRecyclerLd = _health_recycler
				?.layoutParams
			if (healRecyclerLd != null) healRecyclerLd.height = ViewGroup.LayoutParams.WRAP_CONTENT
			_health_recycler?.layoutParams = healRecyclerLd
		} else {
			val showSelectModels = selectTags
			// For a non-empty selection, CommonUtil.isListEmpty decides between chips through
			// showHealthSelectTag and the plain text.
			if (CommonUtil.isListEmpty(showSelectModels)) {
				_health_value?.visibility = View.GONE
				_health_recycler?.visibility = View.VISIBLE
				showHealthSelectTag(showSelectModels)
			} else {
				_health_value?.visibility = View.VISIBLE
				_health_recycler?.visibility = View.INVISIBLE
			}
		}
	}

	/**
	 * Clears focus from the five editable fields so that none of them keeps it while a popup is
	 * open.
	 */
	fun clearAllFocus() {
		_height_value?.clearFocus()
		_username_value?.clearFocus()
		_weight_value?.clearFocus()
		_phone_value?.clearFocus()
		_question_value?.clearFocus()
	}

	/**
	 * Checks the form, then adds or updates the customer and submits the AI category choices. The
	 * checks run in a fixed order, and the first failure shows a toast and stops: name, phone,
	 * height, weight, positive numeric weight, 11-character phone, birthday, at least one health
	 * tag.
	 */
	fun saveClientInfo() {
		val nameDesc = _username_value?.text
		val defalutText = getResources().getString(R.string.select_hint)
		val hintText = getResources().getString(R.string.input_hint)
		// A field counts as empty when it has no text or shows the input_hint string.
		if (nameDesc == null || nameDesc.length == 0 || nameDesc.equals(hintText)) {
			ToastUtil.show("请正确填写姓名")
			return
		}
		val phoneDesc = _phone_value?.text
		if (phoneDesc == null || phoneDesc.length == 0 || phoneDesc == hintText) {
			ToastUtil.show("请正确填写电话号码")
			return
		}
		val heightDesc = _height_value?.text
		if (heightDesc == null || heightDesc.length == 0 || heightDesc == hintText) {
			ToastUtil.show("请正确填写身高")
			return
		}
		val weightDesc = _weight_value?.text?.toString()
		if (weightDesc == null || weightDesc.length == 0 || weightDesc == hintText) {
			ToastUtil.show("请正确填写体重")
			return
		}
		// Example: a weight of "0" or "-5" that passes the numeric check is refused. A non-numeric
		// weight gets past this check because && stops before toFloat.
		if (CommonUtil.isStringChangeIntState(weightDesc) && weightDesc.toFloat() <= 0) {
			ToastUtil.show("请正确填写体重")
			return
		}
		// Only the character count is checked here, not the content.
		if (phoneDesc.length != 11) {
			ToastUtil.show("请正确填写电话号码")
			return
		}
		if (dayDesc.length == 0) {
			ToastUtil.show("请选择生日")
			return
		}
		if (selectTags.size == 0) {
			ToastUtil.show("请选择健康标签")
			return
		}
		val healthTagRequestParams = StringBuffer()
		val healthTagNames = StringBuffer()
		var index = 0
		// Example: chosen tags with ids 3 and 7 named A and B give a tagsIds of "3","7", each id
		// in double quotes, and names of A,B. The order follows selectTags.
		for (item in selectTags) {
			index++
			if (index == 1) {
				healthTagRequestParams.append("\"").append(item.hlthTagId).append("\"")
				healthTagNames.append(item.hlthTagName)
			} else {
				healthTagRequestParams.append(",")
					.append("\"").append(item.hlthTagId).append("\"")
				healthTagNames.append(",").append(item.hlthTagName)
			}
		}
		tagsIds = healthTagRequestParams.toString()
		val names = healthTagNames.toString()
		// The add path sends gender as "M" or "F" together with the trimmed name and phone.
		if (isAddClient) { //新增客户
			val gender = if (sexType == 0) "M" else "F"
			CustomerApi.addCustomer(
				gender,
				nameDesc.toString().trim(),
				phoneDesc.toString().trim(),
				dayDesc,
				tagsIds,
				object : ApiCallbacks.ResponseCallback {
					override fun onError(t: Throwable) {
						ToastUtil.show("保存客户失败")
					}
					override fun onSuccess(result: String) {
						if (EmptyChecker.isEmpty2(result)) return
						// Response code "5001" keeps the user on the form with a toast about the
						// existing phone number; any other code is treated as success.
						val code = JsonParseUtil.parseResponseCode(result)
						if ("5001" == code) {
							ToastUtil.show("请修改手机号,用户已存在")
							return
						}
						// Subscribers to ADD_CLIENT_VO on EventBus are notified before the new id
						// is read.
						EventBus.getDefault().post(ADD_CLIENT_VO())
						ToastUtil.show("保存客户成功")
						val data = JsonParseUtil.extractField("data", result)
						// The new customer id comes from the response's "data" field. A missing or
						// non-integer id closes the screen without submitting AI tags.
						if (data == null || data.length == 0) {
							finish()
						} else {
							Logger.error("保存客户ID:$data")
							if (!CommonUtil.isConvertibleToInt(data)) {
								finish()
								return
							}
							val clientId = data.toInt()
							// The reminder dialog's callback is what closes the screen. The AI tag
							// submission below starts straight away with a null callback, so its
							// outcome is not handled here.
							DialogManager.instance.showRemindsDialog(
								mActivity, clientId
							) { _, _ ->
								finish()
							}
							val questionDis = _question_value?.text ?: ""
							//保存健康信息
							HealthTagConfig.instance.submitTags(
								heightDesc.toString(),
								weightDesc,
								questionDis.toString(),
								data,
								endAllSelectTags_4,
								endAllSelectTags_5,
								endAllSelectTags_6,
								endAllSelectTags_7,
								endAllSelectTags_8,
								endAllSelectTags_9,
								endAllSelectTags_10,
								endAllSelectTags_11,
								endAllSelectTags_12,
								endAllSelectTags_13,
								endAllSelectTags_14,
								endAllSelectTags_15,
								endAllSelectTags_16,
								endAllSelectTags_17,
								endAllSelectTags_18,
								null
							)
						}
					}
				})
		} else {
			// Edit path: without a custInfoId the save ends silently.
			if (custInfoId == null) return
			val gender = if (sexType == 0) "M" else "F"
			CustomerApi.updateCustomer(
				custInfoId!!,
				gender,
				nameDesc.toString().trim(),
				phoneDesc.toString().trim(),
				dayDesc,
				tagsIds,
				object : ApiCallbacks.ResponseCallback {
					override fun onError(t: Throwable) {
						ToastUtil.show("修改客户失败")
					}
					override fun onSuccess(result: String) {
						if (EmptyChecker.isEmpty2(result)) return
						ToastUtil.show("修改客户成功")
						// Builds the edited client from the submitted values and the comma-joined
						// tag names, for EventBus subscribers and the calling screen.
						val tempNewModel = CLIENT_VO()
						tempNewModel.custInfoId = custInfoId!!
						tempNewModel.custInfoGender = gender
						tempNewModel.custInfoName = nameDesc.toString()
						tempNewModel.custInfoPhoneNumber = phoneDesc.toString()
						tempNewModel.healthTags = names
						tempNewModel.custInfoBirthDate = dayDesc
						val questionDis = _question_value?.text ?: ""
						//保存健康信息
						HealthTagConfig.instance.submitTags(
							heightDesc.toString(),
							weightDesc,
							questionDis.toString(),
							custInfoId.toString(),
							endAllSelectTags_4,
							endAllSelectTags_5,
							endAllSelectTags_6,
							endAllSelectTags_7,
							endAllSelectTags_8,
							endAllSelectTags_9,
							endAllSelectTags_10,
							endAllSelectTags_11,
							endAllSelectTags_12,
							endAllSelectTags_13,
							endAllSelectTags_14,
							endAllSelectTags_15,
							endAllSelectTags_16,
							endAllSelectTags_17,
							endAllSelectTags_18,
							object : ApiCallbacks.ResponseCallback {
								// The edited model is posted and the screen closed only after the
								// AI tags are saved. A failure there leaves the screen open with
								// no message.
								override fun onSuccess(result: String) {
									EventBus.getDefault().post(tempNewModel)
									// ClientDetailActiv reads the edited client from this result
									setResult(RESULT_OK, android.content.Intent().putExtra("TRAN_MODEL", tempNewModel))
									finish()
								}

								override fun onError(error: Throwable) {}
							})
					}
				})
		}
	}

	//女性时移除前列腺炎标签,男性时恢复
	fun sexChanegHealthProstatitisTypeTag() {
		// Keeps the prostatitis tag in tags only for a male customer. It runs each time the health
		// popup opens, so a gender change takes effect at the next opening. Only tags changes, so
		// a chosen prostatitis tag stays in selectTags.
		val tags = this.tags
		if (tags != null) {
			if (sexType == 0) { //男
				val manHealthProstatitisModelTag1 = manHealthProstatitisModelTag
				// Puts the cached tag back only when it is in neither list, so this step does not
				// add a second copy.
				if (manHealthProstatitisModelTag1 != null && !tags.contains(manHealthProstatitisModelTag1) && !selectTags.contains(manHealthProstatitisModelTag1)) {
					val size = tags.size
					// The index is clamped at 0, and an index past the end appends. Example: index
					// 5 with 3 tags left adds the tag at the end.
					if (manHealthProstatitisModelTagIndex < 0) {
						manHealthProstatitisModelTagIndex = 0
					}
					if (manHealthProstatitisModelTagIndex < size) {
						tags.add(manHealthProstatitisModelTagIndex, manHealthProstatitisModelTag1)
					} else {
						tags.add(manHealthProstatitisModelTag1)
					}
				}
			} else { //女
				val iterator = tags.iterator()
				while (iterator.hasNext()) {
					val item = iterator.next()
					if (item != null && item.hlthTagId == HEALTH_PROSTATITIS_TYPE_ID) {
						manHealthProstatitisModelTag = item
						// The index is read before the removal, so it is the position the tag
						// held.
						manHealthProstatitisModelTagIndex = tags.indexOf(item)
						iterator.remove()
					}
				}
			}
			// Refreshes the normal list whether or not anything changed.
			normalAdapter?.notifyDataSetChanged()
		}
	}

	/**
	 * Deletes the customer being edited; in add mode custInfoId is null and nothing happens.
	 * Errors are ignored, and an empty response keeps the screen open.
	 */
	fun deleteClient() {
		if (custInfoId == null) return
		CustomerApi.deleteCustomer(
			custInfoId!!,
			object : ApiCallbacks.ResponseCallback {
				override fun onError(t: Throwable) {}
				override fun onSuccess(result: String) {
					if (EmptyChecker.isEmpty2(result)) return
					ToastUtil.show("删除客户成功")
					finish()
				}
			})
	}

	/**
	 * Shows the chosen general tags as chips on the main form. ROW_REVERSE with FLEX_START lays
	 * the chips out starting from the right edge.
	 */
	fun showHealthSelectTag(models: List<CLIENT_HEALTH_VO>) {
		val selectAdapter = ClientHealthTagAdapter(mActivity, models)
		// setVisState(false) is applied to both chip rows on the form, not to the popup adapters.
		selectAdapter.setVisState(false)
		val stateLayoutManager = FlexboxLayoutManager(mActivity)
		stateLayoutManager.setFlexDirection(FlexDirection.ROW_REVERSE)
		stateLayoutManager.setJustifyContent(JustifyContent.FLEX_START)
		_health_recycler?.adapter = selectAdapter
		_health_recycler?.layoutManager = stateLayoutManager
	}

	/**
	 * Binds tags to the health popup's normal list; does nothing until getHealthTags has set tags.
	 */
	fun showPopuHealthNormalTag() {
		val tags = this.tags ?: return
		normalAdapter = ClientHealthTagAdapter(mActivity, tags)
		normalAdapter!!.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
			override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
				//常规项点击后移入选中项
				val item = tags.removeAt(position)
				item.isAdd = true
				selectTags.add(item)
				normalAdapter?.notifyDataSetChanged()
				selectAdapter?.notifyDataSetChanged()
				changeHealthDesc()
			}

			override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
				return false
			}
		})
		val stateLayoutManager = FlexboxLayoutManager(mActivity)
		// The popup lists use ROW, laid out left to right, unlike the form's chip rows.
		stateLayoutManager.setFlexDirection(FlexDirection.ROW)
		stateLayoutManager.setJustifyContent(JustifyContent.FLEX_START)
		_popu_health_normal_recycler?.adapter = normalAdapter
		_popu_health_normal_recycler?.layoutManager = stateLayoutManager
	}

	/**
	 * Binds selectTags to the popup's chosen list. A tap moves the tag to the end of tags, not
	 * back to its old index.
	 */
	fun showPopuHealthSelectTag() {
		if (selectTags == null) return
		selectAdapter = ClientHealthTagAdapter(mActivity, selectTags)
		selectAdapter!!.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
			override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
				//选中项点击后移回常规项
				val item = selectTags.removeAt(position)
				item.isAdd = false
				tags?.add(item)
				normalAdapter?.notifyDataSetChanged()
				selectAdapter?.notifyDataSetChanged()
				changeHealthDesc()
			}

			override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
				return false
			}
		})
		val stateLayoutManager = FlexboxLayoutManager(mActivity)
		stateLayoutManager.setFlexDirection(FlexDirection.ROW)
		stateLayoutManager.setJustifyContent(JustifyContent.FLEX_START)
		_popu_health_select_recycler?.adapter = selectAdapter
		_popu_health_select_recycler?.layoutManager = stateLayoutManager
	}

	//常规项数据
	fun showPopuAITagsNormalTag(
		normalModels: MutableList<CLIENT_TAG_VO>?,
		selectTag: MutableList<CLIENT_TAG_VO>?,
		tagType: Int,
		tagValue: TextView?,
		tagRecycler: RecyclerView?
	) {
		// Without an unchosen list for the category, nothing is built and the method returns.
		if (normalModels == null) return
		normalAITagAdapter =
			ClientHealthTagAdapter(mActivity, normalModels)
		// setVisiOtherTopState(true) is set on both AI popup adapters; the health popup adapters
		// do not set it.
		normalAITagAdapter!!.setVisiOtherTopState(true)
		normalAITagAdapter?.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
			override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
				//常规项点击后移入选中项
				val item = normalModels.removeAt(position)
				item.isAdd = true
				selectTag?.add(item)
				normalAITagAdapter?.notifyDataSetChanged()
				selectAITagAdapter?.notifyDataSetChanged()
				changeAiTagsDesc(normalModels, selectTag, tagType, tagValue, tagRecycler)
			}

			override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
				return false
			}
		})
		val tagLayoutManager = FlexboxLayoutManager(mActivity)
		tagLayoutManager.setFlexDirection(FlexDirection.ROW)
		tagLayoutManager.setJustifyContent(JustifyContent.FLEX_START)
		_popu_ai_tag_normal_recycler?.adapter = normalAITagAdapter
		_popu_ai_tag_normal_recycler?.layoutManager = tagLayoutManager
	}

	//选中项数据
	fun showPopuAITagsSelectTag(
		normalTags: MutableList<CLIENT_TAG_VO>?,
		selectModels: MutableList<CLIENT_TAG_VO>?,
		tagType: Int,
		tagValue: TextView?,
		tagRecycler: RecyclerView?
	) {
		if (selectModels == null) return
		selectAITagAdapter =
			ClientHealthTagAdapter(
				mActivity,
				selectModels
			)
		selectAITagAdapter!!.setVisiOtherTopState(true)
		selectAITagAdapter?.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
			override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
				//选中项点击后移回常规项
				val item = selectModels.removeAt(position)
				item.isAdd = false
				normalTags?.add(item)
				normalAITagAdapter?.notifyDataSetChanged()
				selectAITagAdapter?.notifyDataSetChanged()
				changeAiTagsDesc(normalTags, selectModels, tagType, tagValue, tagRecycler)
			}

			override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
				return false
			}
		})
		val tagLayoutManager = FlexboxLayoutManager(mActivity)
		tagLayoutManager.setFlexDirection(FlexDirection.ROW)
		tagLayoutManager.setJustifyContent(JustifyContent.FLEX_START)
		_popu_ai_tag_select_recycler?.adapter = selectAITagAdapter
		_popu_ai_tag_select_recycler?.layoutManager = tagLayoutManager
	}

	/**
	 * Builds a fresh chip adapter for one AI category row each time the row is redrawn, laid out
	 * from the right like the general health row.
	 */
	fun showSolutionHealthSelectTag(
		tagRecycler: RecyclerView?,
		models: List<CLIENT_TAG_VO>
	) {
		val selectAdapter = ClientHealthTagAdapter(mActivity, models)
		selectAdapter.setVisState(false)
		val stateLayoutManager = FlexboxLayoutManager(mActivity)
		stateLayoutManager.setFlexDirection(FlexDirection.ROW_REVERSE)
		stateLayoutManager.setJustifyContent(JustifyContent.FLEX_START)
		tagRecycler?.adapter = selectAdapter
		tagRecycler?.layoutManager = stateLayoutManager
	}
}
