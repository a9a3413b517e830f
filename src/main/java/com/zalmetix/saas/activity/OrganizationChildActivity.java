/*
 * Shows one level of an organization tree (sub-groups, stores and staff) in three non-scrolling
 * lists, with a breadcrumb trail for moving back up. loadData fetches the tree using the caller's
 * "urltype" extra. A background task turns the tree into a Contacts index, and makeData then opens
 * the node named by mNodeId or the "nodeid" extra, building crumbs for its parents on a fresh
 * load. Tapping a group or store pushes a crumb, keyed by a timestamp in mBreadcrumbPath, and
 * redraws the lists; selecting a crumb looks its node up again in the current Contacts. Returning
 * from the add or edit web pages sets isLoadData, which makes onResume reload the tree while
 * keeping the existing crumbs.
 */
package com.zalmetix.saas.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalmetix.saas.AppConfig;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.StoreGroupTreeResponse;
import com.zalmetix.saas.entity.StoreGroupTreeResponse.DataBean;
import com.zalmetix.saas.utils.Contacts;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.zalmetix.saas.widget.BreadcrumbLayout;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The title bar's back button and the search and add-employee rows all report to onNoDoubleClick.
 */
public class OrganizationChildActivity extends BaseBackMVCActivity {

	private RecyclerView mRvGroup, mRvStore, mRvStaff;
	/**
	 * Tag of the root crumb; selecting that crumb closes the organization screens instead of
	 * showing a node.
	 */
	private final String ALL_TAG = "_ALL_TAG"; //最高级节点
	/**
	 * Read only by the one-argument initGroupAdapter overload.
	 */
	private List<DataBean> mStaffNodes = new ArrayList<>();
	private List<DataBean> mOuterLayerStaffs = new ArrayList<>();
	/**
	 * Maps each node crumb's timestamp tag to the node it opened; entries are only ever added, on
	 * every crumb push.
	 */
	private HashMap<String,DataBean> mBreadcrumbPath = new HashMap<>();
	private BreadcrumbLayout mBreadcrumbLayout;
	/**
	 * Set when the add or edit web page is launched. onResume then reloads, and
	 * updateDetailAdapter skips rebuilding the crumbs and clears the flag.
	 */
	private boolean isLoadData;
	/**
	 * Stays null until the first successful parse, because only onPostExecute assigns it.
	 */
	private Contacts mContacts;
	private int mId;
	/**
	 * Node reopened by makeData on every load; set from the "nodeid" extra or by tapping a group.
	 */
	private String mNodeId;

	@Override
	protected void initView() {
		//初始化按钮
		getBaseTitleBar().setLeftBackButton("", this);
		getBaseTitleBar().setCenterTitle("");
		TextView textView = get(R.id.tv_add_user);
		Drawable drawable = getResources().getDrawable(R.mipmap.icon_tianjiayuangong);
		// setCompoundDrawables draws with whatever bounds the drawable already has, so the bounds
		// must be set first. SRC_ATOP recolours only the icon's opaque pixels.
		drawable.setBounds(0, 0 , drawable.getMinimumWidth() , drawable.getMinimumHeight());
		drawable.setColorFilter(Color.parseColor("#FFA912"), PorterDuff.Mode.SRC_ATOP);
		textView.setCompoundDrawables(drawable ,null ,null ,null);

		setOnClickListener(this, R.id.tv_search, R.id.rl_add_employee);
		isShowTopGradient(false);
		mRvGroup = get(R.id.recyclerView_group);
		// Each list reports that it cannot scroll, so it never scrolls on its own and its rows
		// move only with the page holding it.
		mRvGroup.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false){
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		});
		//解决数据加载不完的问题
		mRvGroup.setNestedScrollingEnabled(false);
		mRvGroup.setHasFixedSize(true);
		//解决数据加载完成后, 跳到底部的问题
		mRvGroup.setFocusable(false);
		mRvStore = get(R.id.recyclerView_store);
		mRvStore.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false){
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		});
		//解决数据加载不完的问题
		mRvStore.setNestedScrollingEnabled(false);
		mRvStore.setHasFixedSize(true);
		//解决数据加载完成后, 跳到底部的问题
		mRvStore.setFocusable(false);
		mRvStaff = get(R.id.recyclerView_staff);
		mRvStaff.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false){
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		});
		//解决数据加载不完的问题
		mRvStaff.setNestedScrollingEnabled(false);
		mRvStaff.setHasFixedSize(true);
		//解决数据加载完成后, 跳到底部的问题
		mRvStaff.setFocusable(false);
	}

	private void setTitle(String title) {
		getBaseTitleBar().setCenterTitle(title);
	}

	@Override
	protected void initData() {
		loadData();

	}

	private void loadData() {
		showLoadingView();
		// The same urltype is forwarded to the detail and search screens, so they query the same
		// kind of tree.
		AppContext.getApi().departmentOrganization(false, "", getIntent().getIntExtra("urltype",0), new JsonCallback<StoreGroupTreeResponse>(StoreGroupTreeResponse.class) {

			@Override
			public void onSuccess(StoreGroupTreeResponse o, Call call, Response response) {
				// An empty tree shows a notice and hides the loading view.
				if(o.getData() == null || o.getData().size() <=0 ) {
					ToastUtil.showTextToast("暂无门店和员工信息");
					hideLoadingView();
					return;
				}
				// The loading view stays up here; makeData or updateDetailAdapter hides it once
				// the parsed index is applied.
				new ParseDataAsyncTasks().execute(o.getData());
			}

			@Override
			public void onAfter(@androidx.annotation.Nullable StoreGroupTreeResponse response, @androidx.annotation.Nullable Exception e) {
				super.onAfter(response, e);
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
				// Without this the loading view would stay up after a failed request, since no
				// later step runs.
				hideLoadingView();
			}
		});
	}

	/**
	 * Builds the Contacts index off the main thread. onPostExecute runs on the main thread, so
	 * makeData may touch views.
	 */
	private class ParseDataAsyncTasks extends AsyncTask<List<DataBean>, Void, Contacts> {

		@Override
		protected Contacts doInBackground(List<DataBean>... lists) {
			// This local shadows the field; the result is published only in onPostExecute.
			Contacts mContacts = new Contacts();
			mContacts.parseData(lists[0]);
			return mContacts;
		}

		@Override
		protected void onPostExecute(Contacts mContacts) {
			super.onPostExecute(mContacts);
			// findCurrentBreadcrumb looks nodes up by id in this object, so crumbs selected after
			// a reload resolve against the fresh tree.
			OrganizationChildActivity.this.mContacts = mContacts;
			makeData();
		}
	}

	@Override
	protected void initViewData() {

		// The root crumb is added here, ahead of the node crumbs pushed later, and carries ALL_TAG
		// rather than a timestamp.
		mBreadcrumbLayout = findViewById(R.id.breadcrumbLayout);
		mBreadcrumbLayout.addCrumb(mBreadcrumbLayout
				.newCrumb()
				.setText(UserCacheUtil.getUserInfo().getBrandName())
				.setTag(ALL_TAG));

		mBreadcrumbLayout.setOnBreadcrumbSelectedListener(new BreadcrumbLayout.OnBreadcrumbSelectedListener() {
			@Override
			public void onBreadcrumbSelected(BreadcrumbLayout.Breadcrumb breadcrumb) {
				// Selecting and reselecting a crumb both redisplay its node, so tapping the
				// current crumb refreshes it.
				String dataTag = (String) breadcrumb.getTag();
				findCurrentBreadcrumb(dataTag);

			}

			@Override
			public void onBreadcrumbUnselected(BreadcrumbLayout.Breadcrumb breadcrumb) {

			}

			@Override
			public void onBreadcrumbReselected(BreadcrumbLayout.Breadcrumb breadcrumb) {
				String dataTag = (String) breadcrumb.getTag();
				findCurrentBreadcrumb(dataTag);

			}

			@Override
			public void onBreadcrumbRemoved() {
				// Recolouring after a removal makes the new last crumb grey.
				updateBreadcrumbLayoutColor();
			}
		});
	}

	/**
	 * Colours the last crumb grey as the current location and every earlier one red. For example,
	 * with three crumbs, indices 0 and 1 turn red and index 2 turns grey.
	 */
	private void updateBreadcrumbLayoutColor() {
		for(int i=0 ;i<mBreadcrumbLayout.getCrumbCount() ;i++) {

			mBreadcrumbLayout.getCrumbAt(i);
			BreadcrumbLayout.CrumbView crumbView = mBreadcrumbLayout.getCrumbView(i);
			//最后一个
			if(i==mBreadcrumbLayout.getCrumbCount()-1) {
				crumbView.getTextView().setTextColor(Color.parseColor("#999999"));
			} else {
				crumbView.getTextView().setTextColor(Color.parseColor("#F55750"));
			}
		}

	}

	private void findCurrentBreadcrumb(String dataTag) {
		//刷新数据
		TLog.e("dataTag=="+dataTag);
		if(dataTag == null || !(dataTag instanceof String))return;

		// Root crumb: closes any open contact detail screens and every open instance of this
		// screen, then finishes this one with its exit animation.
		if(ALL_TAG.equals(dataTag)) {
			//第一个
			if(AppContext.getActivityManager().isActivityExist(TabContactChildDetailActivity.class)) {
				AppContext.getActivityManager().finishClass(TabContactChildDetailActivity.class);
			}
			if(AppContext.getActivityManager().isActivityExist(OrganizationChildActivity.class)) {
				AppContext.getActivityManager().finishClass(OrganizationChildActivity.class);
			}
			finishAnimationActivity();
		} else {
			//刷新数据
			DataBean dataBean = mBreadcrumbPath.get(dataTag);
			TLog.e("datanodeid=="+dataBean.getNodeId());
			dataBean = mContacts.getDataBean(dataBean.getNodeId());
			if(dataBean != null) {
				setTitle(dataBean.getName());
				get(R.id.rl_group).setVisibility(View.VISIBLE);
				initGroupAdapter(mRvGroup, dataBean.getGroup());
				initStoreAdapter(mRvStore, dataBean.getStore());
				initStaffAdapter(dataBean.getStaff());
			}
		}
	}

	private void initGroupAdapter(RecyclerView rv) {
		initGroupAdapter(rv, mStaffNodes);
	}

	private void openChildrenStaffs(RecyclerView rv, DataBean dataBean) {
		// A checked node is ignored: it pushes no crumb and leaves the lists unchanged.
		if(dataBean.isCheck()) return;
		setTitle(dataBean.getName());
		//添加到dataBean上
		String index = String.valueOf(System.currentTimeMillis());
		mBreadcrumbPath.put(index, dataBean);
		mBreadcrumbLayout.addCrumb(mBreadcrumbLayout
				.newCrumb()
				.setText(dataBean.getName())
				.setTag(index));
		updateBreadcrumbLayoutColor();
		initGroupAdapter(mRvGroup, dataBean.getGroup());
		initStaffAdapter(dataBean.getStaff());
		initStoreAdapter(mRvStore, dataBean.getStore());
	}

	/**
	 * Does the same navigation as openChildrenStaffs, inside a listener that ignores rapid repeat
	 * taps. It then shows a loading overlay that a timer hides after 500 ms, not the end of any
	 * load.
	 */
	private NoDoubleClickListener openChildrenStaff(RecyclerView rv, DataBean dataBean) {
		return new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View view) {
				if(dataBean.isCheck()) return;
				setTitle(dataBean.getName());
				//添加到dataBean上
				String index = String.valueOf(System.currentTimeMillis());
				mBreadcrumbPath.put(index, dataBean);
				mBreadcrumbLayout.addCrumb(mBreadcrumbLayout
						.newCrumb()
						.setText(dataBean.getName())
						.setTag(index));
				updateBreadcrumbLayoutColor();
				initGroupAdapter(mRvGroup, dataBean.getGroup());
				initStaffAdapter(dataBean.getStaff());
				initStoreAdapter(mRvStore, dataBean.getStore());
				//模拟加载
				showLoadingView();
				mUiHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						hideLoadingView();
					}
				}, 500);
			}
		};
	}

	private void initStoreAdapter(RecyclerView rv, List<DataBean> datas) {

		// An empty store list hides the list and returns early, leaving the store section and the
		// previous adapter in place.
		boolean hasStore = datas!=null && datas.size()>0;

		// Only this list is hidden; the rl_store section stays as it was.
		rv.setVisibility(hasStore?View.VISIBLE:View.GONE);

		if(!hasStore) return;

		get(R.id.rl_store).setVisibility(View.VISIBLE);

		BaseRecyclerAdapter mAdapter = new BaseRecyclerAdapter(rv, datas, R.layout.item_staff_store) {

			@Override
			public void convert(RecyclerHolder holder, Object item, int position) {

				DataBean dataBean = (DataBean)item;

				// Requires both the staff and store lists to be non-null and at least one to be
				// non-empty. For example, no staff and two stores shows the marker, but a null
				// store list hides it even when staff are present.
				boolean hasChildren = dataBean.getStaff()!=null && dataBean.getStore()!=null && (dataBean.getStaff().size()>0 || dataBean.getStore().size()>0);

				// The count hint reads "(5人)" for 5 users and is blank for 0. Both the rlayout
				// listener and the adapter's item listener lead to node navigation.
				holder.setText(R.id.tv_store_name, dataBean.getName())
						.setVisible(R.id.tv_children, hasChildren)
						.setOnClickListener(R.id.rlayout, openChildrenStaff(rv, dataBean))
						.setTextHint(R.id.tv_store_num,  dataBean.getUserCount()>0?"("+dataBean.getUserCount()+"人)" : "")
				;

			}
		};

		mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, Object item, int position) {
				DataBean dataBean = (DataBean)item;
				openChildrenStaffs(rv, dataBean);

			}
		});

		rv.setAdapter(mAdapter);
	}

	private void initGroupAdapter(RecyclerView rv, List<DataBean> datas) {


		// Unlike the store list, an empty group list also hides its divider line.
		boolean hasGroup = datas!=null && datas.size()>0;

		get(R.id.view_line1).setVisibility(hasGroup?View.VISIBLE:View.GONE);
		rv.setVisibility(hasGroup?View.VISIBLE:View.GONE);

		if(!hasGroup) return;

		BaseRecyclerAdapter mAdapter = new BaseRecyclerAdapter(rv, datas, R.layout.item_staff_groups) {

			@Override
			public void convert(RecyclerHolder holder, Object item, int position) {

				DataBean dataBean = (DataBean)item;

				// Same rule as for stores, but checked against the staff and group lists.
				boolean hasChildren = dataBean.getStaff()!=null && dataBean.getGroup()!=null && (dataBean.getStaff().size()>0 || dataBean.getGroup().size()>0);

				// The checkbox is hidden but is still bound to isCheck on every bind.
				holder.setText(R.id.tv_store_name, dataBean.getName())
						.setVisible(R.id.cb_store_name, false)
						.setVisible(R.id.tv_children, hasChildren)
						.setChecked(R.id.cb_store_name, dataBean.isCheck())
						.setTextHint(R.id.tv_store_num,  dataBean.getUserCount()>0?"("+dataBean.getUserCount()+"人)" : "")
				;

			}
		};

		mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, Object item, int position) {
				DataBean dataBean = (DataBean)item;
				TLog.e("dataNodeId=="+dataBean.getNodeId());
				// Recording the id lets a reload from onResume reopen this group; store taps and
				// crumb selections leave it unchanged.
				mNodeId = dataBean.getNodeId();
				openChildrenStaffs(rv, dataBean);

			}
		});

		rv.setAdapter(mAdapter);
	}

	private void initStaffAdapter(List<DataBean> datas) {

		// The adapter is replaced even when the list is empty, which clears the previous node's
		// staff rows; only the divider is hidden.
		boolean hasStaff = datas!=null && datas.size()>0;

		get(R.id.view_line2).setVisibility(hasStaff?View.VISIBLE:View.GONE);

		BaseRecyclerAdapter mAdapter = new BaseRecyclerAdapter(mRvStaff, datas, R.layout.item_contacts) {

			@Override
			public void convert(RecyclerHolder holder, Object item, int position) {

				DataBean dataBean = (DataBean)item;

				// view_line is hidden only on the last row. For example, with 4 staff rows,
				// positions 0 to 2 show a divider.
				holder.setText(R.id.tv_name, dataBean.getName())
						.setText(R.id.tv_position_name, dataBean.getPositionName())
						.setVisible(R.id.tv_position_a, dataBean.isAdmin())
						.setVisible(R.id.tv_position_m, dataBean.isManager())
						.setVisible(R.id.tv_position_d, dataBean.getWorkingStatus().equals("PENDING"))	//离职中的标识
						.setVisible(R.id.tv_position_s, dataBean.getStatus()==2) //挂起标识
						.setVisible(R.id.iv_edit, true)
						.setVisible(R.id.view_line, position != datas.size()-1 );

				// The edit icon's own drawable is tinted grey in place on each bind.
				ImageView imageView = (ImageView)holder.getView(R.id.iv_edit);
				Drawable drawable1 = imageView.getDrawable();
				drawable1.setColorFilter(Color.parseColor("#AAAAAA"), PorterDuff.Mode.SRC_ATOP);
				imageView.setImageDrawable(drawable1);

				//如果用户头像不为空展示用户的头像 否则展示默认的用户名字
				if (dataBean.getAvatarPath() == null || StringUtils.isEmpty(dataBean.getAvatarPath())) {
					holder.setVisible(R.id.user_avatar, false)
							.setVisible(R.id.tv_head_name, true);
					if (StringUtils.isEmpty(dataBean.getName())) {
						holder.setText(R.id.tv_head_name, "无");
					} else if (dataBean.getName().trim().length() > 2) {
						// After trimming, names longer than two characters show only their last
						// two characters. For example, a five-character name keeps the characters
						// at indices 3 and 4; names of one or two characters are shown as given.
						holder.setText(R.id.tv_head_name, dataBean.getName().trim().substring(dataBean.getName().trim().length() - 2));
					} else {
						holder.setText(R.id.tv_head_name, dataBean.getName());
					}
					if ("张三a".equals(dataBean.getName())) {

						TLog.e("datapeople=="+GsonUtils.toJson(dataBean));
					}
					// Only gender 2 gets the red background; 0, 1 and any other value share the
					// blue one.
					switch (dataBean.getGender()) {
						case 1:
							holder.setBackgroundRes(R.id.rl_avatar, R.drawable.shape_3998ff_rounded_5dp);
							break;
						case 2:
							holder.setBackgroundRes(R.id.rl_avatar, R.drawable.shape_e71421_rounded_5dp);
							break;
						case 0:
							holder.setBackgroundRes(R.id.rl_avatar, R.drawable.shape_3998ff_rounded_5dp);
							break;

						default:
							holder.setBackgroundRes(R.id.rl_avatar, R.drawable.shape_3998ff_rounded_5dp);
							break;
					}
				} else {
					// With an avatar path, the avatar background turns white and Glide loads the
					// image, falling back to icon_default_avatar on error.
					holder.setBackgroundRes(R.id.rl_avatar, R.color.common_white);
					RequestOptions options = new RequestOptions()
							.error(R.mipmap.icon_default_avatar);
					Glide.with(mContext)
							.load(dataBean.getAvatarPath())
							.apply(options)
							.into((ImageView) holder.getView(R.id.user_avatar));
				}

				holder.setOnClickListener(R.id.iv_edit, new NoDoubleClickListener() {
					@Override
					protected void onNoDoubleClick(View view) {
						Intent intent = new Intent(mContext, WebViewJsActivity.class);
						// The edit page URL is EDIT_EMPLOYEE followed by the staff id and "&".
						// Setting isLoadData makes onResume reload the tree when the user comes
						// back.
						intent.putExtra("EXTRA_URL", AppConfig.EDIT_EMPLOYEE + dataBean.getId() + "&" );
						intent.putExtra("EXTRA_SHOW_TITLE", true);
						startAnimationActivity(intent);
						isLoadData = true;
					}
				});

			}
		};

		mRvStaff.setAdapter(mAdapter);

		mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, Object item, int position) {
				Intent mIntent = new Intent(mContext, TabContactChildDetailActivity.class);
				// Opens the contact detail screen for this row with type 1 and the same urltype.
				mIntent.putExtra("EXTRA_CONTACT_ID", datas.get(position).getId());
				mIntent.putExtra("type",1);
				mIntent.putExtra("urltype",getIntent().getIntExtra("urltype",0));
				startAnimationActivity(mIntent);
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// isLoadData is false on first launch, so the first load comes only from initData. The 300
		// ms delay posts the reload after the resume finishes.
		if(isLoadData) {
			//有修改个人信息的操作 返回后重新刷新数据
			mUiHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					loadData();
				}
			}, 300);
		}
	}

	/**
	 * Sorts a node's children by type: "user" and "departmentuser" go to staff (and allStaff),
	 * "store" goes to stores, and anything else goes to groups. It recurses into every child and
	 * returns allStaff, which collects direct staff plus every staff member found below. For
	 * example, a group with one user and a store holding two users ends with three entries in
	 * allStaff.
	 */
	private List<DataBean> parseData(DataBean dataBean) {
		//保证在递归方法内所有集合非空
		if(dataBean== null) return new ArrayList<>();
		// Creating missing lists first means the adds and the recursion below never meet a null
		// list.
		if(dataBean.getStore() == null) dataBean.setStore(new ArrayList<DataBean>());
		if(dataBean.getGroup() == null) dataBean.setGroup(new ArrayList<DataBean>());
		if(dataBean.getStaff() == null) dataBean.setStaff(new ArrayList<DataBean>());
		if(dataBean.getAllStaff() == null) dataBean.setAllStaff(new ArrayList<DataBean>());

		if(dataBean.getChildren()==null ||dataBean.getChildren().size() <= 0 ) return dataBean.getAllStaff();

		//存在子元素
		for(int j=0; j < dataBean.getChildren().size(); j++) {
			if(dataBean.getChildren().get(j).getType().equals("user") || dataBean.getChildren().get(j).getType().equals("departmentuser")) {

				//员工
				dataBean.getStaff().add(dataBean.getChildren().get(j));

				dataBean.getAllStaff().add(dataBean.getChildren().get(j));

			}else if (dataBean.getChildren().get(j).getType().equals("store")) {
				//门店
				dataBean.getStore().add(dataBean.getChildren().get(j));

			} else  {
				//分组
				dataBean.getGroup().add(dataBean.getChildren().get(j));
			}

			//递归方法
			List<DataBean> allStaffs = parseData(dataBean.getChildren().get(j));
			if(allStaffs!=null && allStaffs.size()>0) {
				dataBean.getAllStaff().addAll(allStaffs);
			}

		}

		return dataBean.getAllStaff();
	}

	private void makeData() {
		//代表第一次从内容详情跳入这个页面,且有传递nodeid过来
		if(!StringUtils.isEmpty(getIntent().getStringExtra("nodeid")) && (mNodeId == null || StringUtils.isEmpty(mNodeId))) {
			mNodeId = getIntent().getStringExtra("nodeid");
		}

		// With no node id, only the root crumb is shown and the loader is hidden.
		if(StringUtils.isEmpty(mNodeId)) {
			hideLoadingView();
			return;
		}

		TLog.e("nodeid=="+mNodeId);

		// mContacts is set here, because makeData is reached only from onPostExecute after the
		// field is assigned.
		DataBean dataBean = mContacts.getDataBean(mNodeId);
		//自动打开到此员工
		if(dataBean == null) {
			hideLoadingView();
			return;
		}

		updateDetailAdapter(dataBean);

	}

	/**
	 * 同步跳入详情页面data数据
	 * @param dataBean
	 */
	private void updateDetailAdapter(final DataBean dataBean) {

		//刷新BreadcrumbLayout 返回上一页的数据的
		if(isLoadData == false) {
			// Parent crumbs are built only on a fresh load; a reload after editing keeps the
			// existing trail.
			String[] dateBeanParentNodeIds = mContacts.getDateBeanParentNodeIds(dataBean);
			long oldTime = 0;
			for(int i=0;i<dateBeanParentNodeIds.length;i++) {
				String parentNodeId = dateBeanParentNodeIds[i];
				if(!TextUtils.isEmpty(parentNodeId)) {

					final DataBean dataBean1 = mContacts.getDataBean(parentNodeId);
					long dateIndex;
					// Spins until the clock moves past the previous key, so each parent gets a
					// distinct tag. Two parents handled in the same millisecond would otherwise
					// share a key, and the later one would overwrite the earlier one in
					// mBreadcrumbPath.
					do {
						dateIndex = System.currentTimeMillis();
					} while (dateIndex == oldTime);

					oldTime = dateIndex;
					final String index = String.valueOf(dateIndex);
					mBreadcrumbPath.put(index, dataBean1);
					//crumb更新可能来不及 所以这里适合做延迟加载
					final int finalI = i;
					// Crumb i is added after i*500 ms, for example at 0, 500 and 1000 ms for three
					// parents, which keeps them in array order. An empty id is skipped but still
					// uses up its delay slot.
					mBreadcrumbLayout.postDelayed(new Runnable() {
						@Override
						public void run() {
							mBreadcrumbLayout.addCrumb(mBreadcrumbLayout
									.newCrumb()
									.setText(dataBean1.getName())
									.setTag(index));
							updateBreadcrumbLayoutColor();
						}
					}, (finalI *500));
				}

			}
			// The title comes from the node of the last parent id, or a fixed title when that id
			// is empty.
			if(!StringUtils.isEmpty(dateBeanParentNodeIds[dateBeanParentNodeIds.length-1])){
				setTitle(mContacts.getDataBean(dateBeanParentNodeIds[dateBeanParentNodeIds.length-1]).getName());
			}else {
				setTitle("示例科技");
			}

		}
		initGroupAdapter(mRvGroup, dataBean.getGroup());
		initStaffAdapter(dataBean.getStaff());
		initStoreAdapter(mRvStore, dataBean.getStore());
		// Cleared after the redraw, so the next resume does not reload again unless an add or edit
		// page is opened once more.
		isLoadData = false;
		hideLoadingView();
	}

	@Override
	public void onNoDoubleClick(View v) {
		// Any other clicked view, such as the title bar's back button registered with this in
		// initView, falls to the default case and finishes the screen.
		switch (v.getId()) {

			case R.id.rl_add_employee:
				//跳入添加员工的h5页面
				Intent intent = new Intent(mContext, WebViewJsActivity.class);
				intent.putExtra("EXTRA_URL", AppConfig.ADD_EMPLOYEE);
				intent.putExtra("EXTRA_SHOW_TITLE", true);
				startAnimationActivity(intent);
				// Like the edit button, this makes onResume reload the tree when the user returns.
				isLoadData = true;
				break;
			case R.id.tv_search:
				//首页的员工搜索页面
				Intent intent2 = new Intent(mContext, OrganizationSearchActivity.class); //搜索默认urltype是0
				intent2.putExtra("urltype", getIntent().getIntExtra("urltype",0));
				startAnimationActivity(intent2);

				break;
			default:
				finishAnimationActivity();
				break;
		}
	}

	@Override
	protected int getLayoutID() {
		return R.layout.activity_organization_child;
	}
}
