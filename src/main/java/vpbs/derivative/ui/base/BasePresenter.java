package vpbs.derivative.ui.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import vpbs.derivative.data.DataManager;
import vpbs.derivative.data.network.model.BaseRequest;
import vpbs.derivative.data.network.model.BaseResponse;
import vpbs.derivative.utils.rx.SchedulerProvider;

/**
 * Holds what every presenter needs: the data manager, the schedulers, the subscriptions and the view.
 */
public class BasePresenter<V extends MvpView> implements MvpPresenter<V> {

    private final DataManager mDataManager;
    private final SchedulerProvider mSchedulerProvider;
    private final CompositeDisposable mCompositeDisposable;
    private V mMvpView;
    private boolean sessionLost;

    public BasePresenter(DataManager dataManager, SchedulerProvider schedulerProvider,
                         CompositeDisposable compositeDisposable) {
        this.mDataManager = dataManager;
        this.mSchedulerProvider = schedulerProvider;
        this.mCompositeDisposable = compositeDisposable;
    }

    @Override
    public void onAttach(V mvpView) {
        mMvpView = mvpView;
    }

    public V getMvpView() {
        return mMvpView;
    }

    public DataManager getDataManager() {
        return mDataManager;
    }

    public SchedulerProvider getSchedulerProvider() {
        return mSchedulerProvider;
    }

    public CompositeDisposable getCompositeDisposable() {
        return mCompositeDisposable;
    }

    public void clearCompositeDisposable() {
        mCompositeDisposable.clear();
    }

    public void clearInfoWhenLogout() {
        mDataManager.clearInfoWhenLogout();
    }

    /**
     * A request of the signed-in user: p1 is the user with "8" appended, params follow as p2, p3, ...
     */
    protected BaseRequest request(String group, String cmd, String... params) {
        BaseRequest request = new BaseRequest();
        BaseRequest.Data data = new BaseRequest.Data();
        data.setType("string");
        data.setP(1, mDataManager.getUser() + "8");
        for (int i = 0; i < params.length; i++) {
            data.setP(i + 2, params[i]);
        }
        request.setData(data);
        return request(request, group, cmd);
    }

    /** Fills in a request whose data the screen built: group, the signed-in user and session, and cmd. */
    protected BaseRequest request(BaseRequest request, String group, String cmd) {
        request.setGroup(group);
        request.setUser(mDataManager.getUser());
        request.setSession(mDataManager.getSid());
        request.getData().setCmd(cmd);
        return request;
    }

    /**
     * Sends the request; rc 1 goes to onDone, rc -1 is a lost session (told once, not once per call), any
     * other rc shows rs.
     */
    protected <T extends BaseResponse> void call(Object request, Class<T> type, Consumer<T> onDone) {
        mCompositeDisposable.add(mDataManager.doServer(request, type)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(response -> {
                    getMvpView().hideLoading();
                    if (response.getRc() != null && response.getRc() == 1) {
                        onDone.accept(response);
                    } else if (response.getRc() != null && response.getRc() == -1) {
                        if (!sessionLost) {
                            sessionLost = true;
                            onSessionLost();
                        }
                    } else {
                        getMvpView().showMessage(response.getRs());
                    }
                }, e -> {
                    getMvpView().onError(e.getMessage());
                    getMvpView().hideLoading();
                }));
    }

    protected void onSessionLost() {
        getMvpView().onError("Mất session vui lòng đăng nhập lại");
    }
}
