/*
 * Shows trip requests as a paged list in a RecyclerView. Subclasses supply the fetch, the fare
 * shown for each trip, and whether the list is the upcoming kind. Swipe-to-refresh and any local
 * "status-update" broadcast both call reload, which clears the adapter, sets page to 0 and calls
 * fetchTrips. The results land in tripRequestsCallback, which updates the views on the UI thread.
 * An empty first page shows an empty state, a later empty page drops the loading row, and a
 * non-empty page creates or extends the adapter. The host activity must implement
 * OnTripRequestSelectedListener, or onAttach throws.
 */
package cc.daldevik.common.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.daldevik.common.BaseApplication;
import cc.daldevik.common.R;
import cc.daldevik.common.adapter.TripRequestAdapter;
import cc.daldevik.common.models.TripRequest;
import cc.daldevik.common.network.ApiClient;

import java.util.List;

public abstract class TripRequestListFragment extends Fragment {
	private static final String TAG = TripRequestListFragment.class.getSimpleName();
	private static final String ARG_POSITION = "position";

 	private RecyclerView recyclerView;
 	private ProgressBar progressBar;

	private Button bookFutureRideButton;
 	private TextView emptyMessageView;
 	private SwipeRefreshLayout swipeRefreshLayout;
 	private RelativeLayout emptyFutureRidesContainer;
    private OnTripRequestSelectedListener listener;
	private BroadcastReceiver statusReceiver;
	/**
	 * Page index for the next fetch; only reload (back to 0) and setPage change it, and subclasses
	 * read it through getPage.
	 */
	private int page = 0;
	/**
	 * Tab index from the arguments. It is passed to every new adapter, and for upcoming lists
	 * position 0 picks the book-a-future-ride empty state.
	 */
	private int position;

	/**
	 * The concrete subclass comes from the application's factory. Position travels in the
	 * arguments Bundle so it is restored when the system recreates the fragment.
	 */
	public static TripRequestListFragment newInstance(int position) {
		TripRequestListFragment fragment = BaseApplication.getInstance().createTripListFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_POSITION, position);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no arguments, position stays 0.
		if (getArguments() != null)
			position = getArguments().getInt(ARG_POSITION);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_trip_history_list,
				container, false);
		recyclerView = (RecyclerView) view.findViewById(R.id.list);
		emptyMessageView = (TextView) view.findViewById(R.id.text_view_empty_message);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        emptyFutureRidesContainer= (RelativeLayout) view.findViewById(R.id.no_future_rides_container);
		progressBar = (ProgressBar) view.findViewById(R.id.trip_history_progress_bar);
		bookFutureRideButton= (Button) view.findViewById(R.id.no_future_rides_button);

		// SRC_IN keeps the spinner's shape and replaces its colour with the primary colour.
		if (progressBar.getIndeterminateDrawable() != null)
			progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary),
					PorterDuff.Mode.SRC_IN);
		// Upcoming lists start with the spinner showing; other lists start with the empty-message
		// view, which stays until a non-empty result hides it.
		if (isUpcoming()) {
			progressBar.setVisibility(View.VISIBLE);
			emptyMessageView.setVisibility(View.GONE);
		} else {
			emptyMessageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
		}

		bookFutureRideButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Close this screen and ask the caller to book a future ride
				if (getActivity() != null) {
					Intent intent = new Intent();
					intent.putExtra("book_a_future_ride_trip_history", true);
					getActivity().setResult(Activity.RESULT_OK, intent);
					getActivity().finish();
					// Runs after finish so the exit uses the slide-down animations instead of the
					// default transition.
					getActivity().overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
				}
			}
		});

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });

		// Any "status-update" broadcast, such as one sent by notifyStatusUpdate, reloads the list
		// from the first page. The matching unregister sits beside the code that clears listener;
		// a view built again while attached replaces the receiver of the one before.
		if (statusReceiver != null) {
			LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(statusReceiver);
		}
		statusReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				reload();
			}
		};
		LocalBroadcastManager.getInstance(getContext()).registerReceiver(statusReceiver, new IntentFilter("status-update"));

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The first fetch runs here, after onCreateView has assigned recyclerView, which reload
		// dereferences.
		reload();
	}

	/**
	 * A null adapter is how the callback recognises a first page: the next result either builds a
	 * fresh adapter or, if empty, shows an empty state.
	 */
	public void reload() {
		recyclerView.setAdapter(null);
		page = 0;
		fetchTrips();
	}

    /**
     * Subclasses start the request for the current page; the callback returned by
     * getTripRequestsCallback is the path shown here that fills the list.
     */
    abstract public void fetchTrips();

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Because of this check, listener is non-null from attach until onDetach clears it, and it
		// is what new adapters receive.
		if (context instanceof OnTripRequestSelectedListener)
			listener = (OnTripRequestSelectedListener)context;
		else
			throw new RuntimeException(context.toString() + " must implement OnTripRequestSelectedListener");
	}

	public int getPosition() {
		return position;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
		LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(statusReceiver);
	}

	/**
	 * Posts the update through the activity the application reports as current; when there is
	 * none, the result is dropped without touching any view.
	 */
	private ApiClient.Callback<List<TripRequest>> tripRequestsCallback = new ApiClient.Callback<List<TripRequest>>() {
		@Override
		public void onResult(final List<TripRequest> trips) {
			Activity activity = BaseApplication.getInstance().getCurrentActivity();
			if (activity != null) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						swipeRefreshLayout.setRefreshing(false);
						TripRequestAdapter adapter = (TripRequestAdapter) recyclerView.getAdapter();
						// An empty result with no adapter means the first page had nothing; with
						// an adapter it means a later page came back empty, so only the loading
						// row is removed.
						if (trips.isEmpty()) {
							if (adapter == null) {
								// Example: an upcoming list at position 0 with no trips hides the
								// spinner and shows the book-a-future-ride container, while
								// position 1 shows the no-data text instead.
								if (isUpcoming() && getPosition() == 0) {
									progressBar.setVisibility(View.GONE);
									emptyFutureRidesContainer.setVisibility(View.VISIBLE);
								} else {
									if (isUpcoming()) {
										progressBar.setVisibility(View.GONE);
										emptyMessageView.setVisibility(View.VISIBLE);
										emptyMessageView.setText(R.string.no_data_available);
									} else {
										// Non-upcoming lists never showed the spinner, so only the
										// message is set.
										emptyMessageView.setVisibility(View.VISIBLE);
										emptyMessageView.setText(R.string.no_data_available);
									}
								}
							} else {
								adapter.setShowLoadingItem(false);
								adapter.refresh();
							}
						} else {
							if (adapter != null) {
								// Later pages are appended to the existing adapter.
								adapter.addTrips(trips);
							} else {
								// First non-empty page: the anonymous adapter routes calculateFare
								// to this fragment's getPrice.
								recyclerView.setAdapter(new TripRequestAdapter(getActivity(), trips, listener, position) {
                                    @Override
                                    public Double calculateFare(TripRequest data) {
                                        return getPrice(data);
                                    }
                                });
							}
							// All three placeholders are hidden whether the adapter was just
							// created or extended.
							progressBar.setVisibility(View.GONE);
							emptyMessageView.setVisibility(View.GONE);
                            emptyFutureRidesContainer.setVisibility(View.GONE);
						}
					}
				});
			}
		}
	};

	/**
	 * Decides the initial spinner and which empty state the callback shows.
	 */
	abstract protected boolean isUpcoming();

    /**
     * Fare for one trip row, reached by the adapter through calculateFare.
     */
    abstract protected Double getPrice(TripRequest data);

	public ApiClient.Callback<List<TripRequest>> getTripRequestsCallback() {
		return tripRequestsCallback;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	/**
	 * Uses the application context, so any code can make every fragment with a registered receiver
	 * reload, without needing a fragment instance.
	 */
	public static void notifyStatusUpdate() {
		LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(new Intent("status-update"));
	}

    /**
     * Contract that onAttach enforces on the host; the host instance is handed to each new
     * adapter.
     */
    public interface OnTripRequestSelectedListener {
        void onTripRequestSelected(TripRequest trip);

		void onPageSelected(int position);
    }
}
