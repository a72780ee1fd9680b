/*
 * Collects a dialog's title, message, tips, button texts, callbacks and list data into fields
 * through chained setters, then show() builds a TouchCancelDialog from them. show() inflates one
 * of two layouts and widens the window to the screen width less padding. It then shows or hides
 * each section according to listMode and to which fields are non-null. The adapter and listener
 * classes it creates keep a reference to this builder and read its package-private fields (items,
 * selectedIndex, checkedItems and the callbacks) each time a row is drawn or clicked. Those fields
 * therefore act as state shared with the open dialog.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.multi.R;

/**
 * CustomDialogBuilder
 */
public final class CustomDialogBuilder {
	private Context context;
	private Resources resources;

	// 自定义View的宽高
	private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
	/**
	 * Together with width, used only as the layout params of customView in LIST_MODE_CUSTOM.
	 */
	private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

	// 窗口标题
	private String title;

	// 提示消息
	private String message;

	// 提示语
	private String tips;

	// 各个按钮的文字
	private String singleButtonText;
	/**
	 * A null text leaves that button unconfigured in show(); a non-null singleButtonText takes
	 * precedence over all three.
	 */
	private String positiveText;
	private String neutralText;
	private String negativeText;

	// 各个按钮的回调函数
	DialogInterface.OnClickListener singleButtonListener;
	/**
	 * Package-private so the button click listener classes can read them; each listener
	 * null-checks its callback before calling it.
	 */
	DialogInterface.OnClickListener positiveListener;
	DialogInterface.OnClickListener neutralListener;
	DialogInterface.OnClickListener negativeListener;

	// 主体内容的显示模式
	private static final int LIST_MODE_DEFAULT = 0x00;
	/**
	 * LIST_MODE_DEFAULT is 0, the int default of listMode, so a builder with no body setter shows
	 * no body.
	 */
	private static final int LIST_MODE_MESSAGE = 0x01;
	private static final int LIST_MODE_SINGLE_CHOICE = 0x02;
	private static final int LIST_MODE_MULTI_CHOICE = 0x03;
	private static final int LIST_MODE_CUSTOM = 0x04;

	// 当前的列表模式
	private int listMode;

	// 列表
	CharSequence[] items;

	// 单选数据
	int selectedIndex;
	/**
	 * Called by SingleChoiceItemClickListener with the clicked index right after selectedIndex is
	 * updated, without a null check, so it must be set whenever the single-choice mode is used.
	 */
	DialogInterface.OnClickListener singleChoiceListener;

	// 多选数据
	boolean[] checkedItems;
	/**
	 * Called after checkedItems is flipped in place at the clicked position, so checkedItems must
	 * be at least as long as items.
	 */
	DialogInterface.OnMultiChoiceClickListener multiChoiceListener;

	// 自定义View
	private View customView;

	// 列表框高度可显示的项数
	private int maxVisibleItems;

	// 主体内容是否可滚动
	private boolean scrollable = false;

	/**
	 * Resources is cached once and used for window sizing in show().
	 */
	public CustomDialogBuilder(Context context) {
		this.context = context;
		this.resources = context.getResources();
	}

	/**
	 * 设置窗口标题为当前城市标签
	 */
	public CustomDialogBuilder setCurrentCityTitle() {
		// Resolved when the setter runs, so the text follows the context's locale at that moment,
		// not when show() runs.
		this.title = (String) context
				.getText(R.string.addcity_title_curcity_label);
		return this;
	}

	/**
	 * 不显示标题
	 */
	public CustomDialogBuilder clearTitle() {
		this.title = null;
		return this;
	}

	/**
	 * 设置消息，主体只显示这条消息
	 */
	public CustomDialogBuilder setMessage(String message) {
		this.message = message;
		// listMode holds a single mode, so whichever mode setter runs last decides what the body
		// shows.
		this.listMode = LIST_MODE_MESSAGE;
		return this;
	}

	/**
	 * 设置提示语
	 */
	public CustomDialogBuilder setTips(String tips) {
		this.tips = tips;
		return this;
	}

	/**
	 * 设置确认按钮
	 */
	public CustomDialogBuilder setPositiveButton(int textId,
			DialogInterface.OnClickListener listener) {
		// The label is resolved now from the resource id; with a null listener a click only
		// dismisses the dialog.
		this.positiveText = (String) context.getText(textId);
		this.positiveListener = listener;
		return this;
	}

	/**
	 * 设置取消按钮
	 */
	public CustomDialogBuilder setNegativeButton(DialogInterface.OnClickListener listener) {
		// The label is always the platform cancel string; only the callback is chosen by the
		// caller.
		this.negativeText = (String) context
				.getText(android.R.string.cancel);
		this.negativeListener = listener;
		return this;
	}

	/**
	 * 显示窗口
	 */
	public void show() {
		// Each call builds a new dialog, so the same builder can be shown again with the same
		// settings.
		final TouchCancelDialog dialog = new TouchCancelDialog(context);

		// 初始化主要布局
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = null;
		// 是否可滚动
		if (scrollable) {
			// Both layouts are used through the same view ids below, so each must define them.
			layout = inflater.inflate(
					R.layout.weather_go_weather_ex_dialog_scrollable, null);
		} else {
			layout = inflater.inflate(
					R.layout.weather_go_weather_ex_dialog, null);
		}
		// 增加内容区域
		dialog.addContentView(layout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		// 初始化窗口大小
		DisplayMetrics dm = resources.getDisplayMetrics();
		int deviceWidth = dm.widthPixels;
		int padding = (int) resources.getDimension(R.dimen.dialog_padding);
		WindowManager.LayoutParams params = dialog.getWindow()
				.getAttributes();
		// Example: a 1080 px wide screen with 48 px padding gives 1080 - 2*48 = 984 px, leaving
		// equal margins on both sides; only the width is changed here.
		params.width = deviceWidth - 2 * padding;
		dialog.getWindow().setAttributes(params);

		// 设置标题
		TextView titleTextView = (TextView) layout
				.findViewById(R.id.dialog_title_text);
		LinearLayout titleLayout = (LinearLayout) layout
				.findViewById(R.id.dialog_title_layout);
		if (title != null) {
			titleLayout.setVisibility(View.VISIBLE);
			titleTextView.setText(title);
		} else {
			titleLayout.setVisibility(View.GONE);
		}

		// 设置列表框
		LinearLayout container = (LinearLayout) layout
				.findViewById(R.id.dialog_container);
		TextView messageView = (TextView) layout
				.findViewById(R.id.dialog_message);
		ListView dialogListView = (ListView) layout
				.findViewById(R.id.dialog_list);
		View divider = layout.findViewById(R.id.list_divider);
		// The default label shares the LIST_MODE_DEFAULT branch, so any unknown mode also hides
		// the body.
		switch (listMode) {
		case LIST_MODE_DEFAULT:
		default:
			// 无主体内容的默认布局
			divider.setVisibility(View.GONE);
			container.setVisibility(View.GONE);
			break;
		case LIST_MODE_MESSAGE:
			// 仅显示消息框
			divider.setVisibility(View.GONE);
			container.setVisibility(View.VISIBLE);
			messageView.setVisibility(View.VISIBLE);
			dialogListView.setVisibility(View.GONE);
			messageView.setText(message);
			break;
		case LIST_MODE_SINGLE_CHOICE:
			// 显示单选框
			divider.setVisibility(View.VISIBLE);
			container.setVisibility(View.VISIBLE);
			messageView.setVisibility(View.GONE);
			dialogListView.setVisibility(View.VISIBLE);
			// The cast applies to the item height before the multiply: with 8 items,
			// maxVisibleItems 5 and an item height of 48.5 px the list becomes 48*5 = 240 px; with
			// 5 or fewer items the list keeps its layout height.
			if (items.length > maxVisibleItems) {
				ViewGroup.LayoutParams listParams = dialogListView
						.getLayoutParams();
				listParams.height = (int) context.getResources()
						.getDimension(R.dimen.dialog_list_item_height)
						* maxVisibleItems;
				dialogListView.setLayoutParams(listParams);
			}
			// The same adapter instance goes to the click listener so a click can refresh every
			// row's radio state.
			SingleChoiceAdapter singleAdapter = new SingleChoiceAdapter(this, dialog);
			dialogListView.setAdapter(singleAdapter);
			dialogListView.setOnItemClickListener(new SingleChoiceItemClickListener(
					this, singleAdapter, dialog));
			break;
		case LIST_MODE_MULTI_CHOICE:
			// 显示多选框
			divider.setVisibility(View.VISIBLE);
			container.setVisibility(View.VISIBLE);
			messageView.setVisibility(View.GONE);
			dialogListView.setVisibility(View.VISIBLE);
			if (items.length > maxVisibleItems) {
				ViewGroup.LayoutParams listParams = dialogListView
						.getLayoutParams();
				listParams.height = (int) context.getResources()
						.getDimension(R.dimen.dialog_list_item_height)
						* maxVisibleItems;
				dialogListView.setLayoutParams(listParams);
			}
			dialogListView.setAdapter(new MultiChoiceAdapter(this, dialog));
			dialogListView
					.setOnItemClickListener(new MultiChoiceItemClickListener(
							this, dialog));
			break;
		case LIST_MODE_CUSTOM:
			// 自定义布局
			divider.setVisibility(View.GONE);
			container.setVisibility(View.VISIBLE);
			// Clears the container's layout children, including the message and list views, before
			// the custom view is added.
			container.removeAllViews();
			container.addView(customView, new ViewGroup.LayoutParams(width,
					height));
			dialog.setContentView(layout);
			break;
		}

		// 设置提示语
		TextView tipsView = (TextView) layout.findViewById(R.id.dialog_tips);
		if (tips != null) {
			tipsView.setVisibility(View.VISIBLE);
			tipsView.setText(tips);
		} else {
			tipsView.setVisibility(View.GONE);
		}

		// 设置按钮
		Button singleButton = (Button) layout
				.findViewById(R.id.dialog_single_button);
		Button positiveButton = (Button) layout
				.findViewById(R.id.dialog_positive_button);
		Button neutralButton = (Button) layout
				.findViewById(R.id.dialog_neutral_button);
		Button negativeButton = (Button) layout
				.findViewById(R.id.dialog_negative_button);
		// A single button suppresses the positive, neutral and negative buttons even if their
		// texts are set.
		if (singleButtonText != null) {
			// 只有一个按钮则显示该按钮
			singleButton.setVisibility(View.VISIBLE);
			singleButton.setText(singleButtonText);
			singleButton.setOnClickListener(new SingleButtonClickListener(
					this, dialog));
		} else {
			// 否则分别显示已设置的确认、中间和取消按钮
			if (positiveText != null) {
				positiveButton.setVisibility(View.VISIBLE);
				positiveButton.setText(positiveText);
				positiveButton.setOnClickListener(new PositiveButtonClickListener(
						this, dialog));
			}
			if (neutralText != null) {
				neutralButton.setVisibility(View.VISIBLE);
				neutralButton.setText(neutralText);
				neutralButton.setOnClickListener(new NeutralButtonClickListener(
						this, dialog));
			}
			if (negativeText != null) {
				negativeButton.setVisibility(View.VISIBLE);
				negativeButton.setText(negativeText);
				negativeButton.setOnClickListener(new NegativeButtonClickListener(
						this, dialog));
			}
		}

		dialog.show();
	}
}
