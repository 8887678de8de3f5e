/*
 * Runs one ad load cycle and routes its results to subclass hooks and the registered AdListener.
 * prepareLoad picks the trigger and request ids, startLoad moves to the main thread, and
 * loadAdInternal fetches the code seat config, checks the show limit and network, then either
 * takes the offline path or starts the load timer when canShow() allows. Every outcome comes back
 * through adsCallback, which uses the shared flags (loading, timedOut, loaded, offlineMode,
 * allShown) to decide what to report. When the timer fires, timedOut is set, and any result or
 * error that arrives later is dropped.
 */
package com.cloud.hisavana.sdk.ad.base;

import android.text.TextUtils;

import com.cloud.hisavana.sdk.R;
import com.cloud.hisavana.sdk.ad.nativead.NativeInfoConverter;
import com.cloud.hisavana.sdk.api.adx.TBannerView;
import com.cloud.hisavana.sdk.api.config.AdManager;
import com.cloud.hisavana.sdk.api.listener.AdListener;
import com.cloud.hisavana.sdk.api.request.AdRequest;
import com.cloud.hisavana.sdk.manager.AdStatusReporter;
import com.cloud.hisavana.sdk.manager.ConfigManager;
import com.cloud.hisavana.sdk.manager.ConfigManager.ConfigCallback;
import com.cloud.hisavana.sdk.manager.OfflineAdManager;
import com.cloud.hisavana.sdk.common.callback.AdsLoadListener;
import com.cloud.hisavana.sdk.common.SspLogger;
import com.cloud.hisavana.sdk.common.athena.AthenaTracker;
import com.cloud.hisavana.sdk.common.bean.TaNativeInfo;
import com.cloud.hisavana.sdk.common.constant.Constants;
import com.cloud.hisavana.sdk.common.constant.TaErrorCode;
import com.cloud.hisavana.sdk.common.util.TrackingUtil;
import com.cloud.hisavana.sdk.data.bean.request.AdxImpBean;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;
import com.cloud.hisavana.sdk.data.bean.response.BidInfo;
import com.cloud.hisavana.sdk.data.bean.response.ConfigCodeSeatDTO;
import com.cloud.sdk.commonutil.gsonutil.GsonUtil;
import com.cloud.sdk.commonutil.util.CommonLogUtil;
import com.cloud.sdk.commonutil.util.DeviceUtil;
import com.cloud.sdk.commonutil.util.Preconditions;
import com.cloud.sdk.commonutil.util.RecordLog;
import com.cloud.sdk.commonutil.util.RunTimer;
import com.transsion.core.CoreUtil;
import com.transsion.core.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 广告加载基类
 */
public abstract class BaseAdLoader {

    /**
     * 请求类型
     */
    protected int requestType = 1;
    /**
     * 延时时间
     */
    private int scheduleTime = 60000;
    /**
     * 倒计时
     */
    private final RunTimer loadTimer = new RunTimer();
    /**
     * 是否超时
     */
    protected boolean timedOut = false;
    /**
     * 是否正在请求
     */
    protected boolean loading = false;
    /**
     * 是否请求完成
     */
    protected boolean loaded = false;
    /**
     * 是否全部展示完
     */
    protected boolean allShown = false;
    /**
     * 是否销毁
     */
    protected boolean destroyed = false;
    /**
     * 前端设置的展示次数
     */
    private final AtomicInteger remainingShows = new AtomicInteger(1);
    /**
     * 请求id
     */
    protected String requestId;
    /**
     * 代码位id
     */
    protected String codeSeatId;

    /**
     * 请求次数，默认 1 次
     */
    protected int requestSeq = 1;

    /**
     * 当前网络状态
     */
    private int networkState;

    /**
     * 是否是离线模式
     */
    private boolean offlineMode = false;

    /**
     * 是否是实时竞价
     */
    protected boolean bidding;

    /**
     * Comes from the request with its "hisa-" prefix removed, or is generated in prepareLoad. It
     * is stamped on every received ad and used as the bidding token and in tracking.
     */
    protected String triggerId;

    /**
     * Game info can only change while no load is running. loadOfflineAd copies it onto the offline
     * ad's impression bean, and tracking reports it.
     */
    protected Map<String, Object> extInfo;

    protected String gameScene;

    protected String gameName;

    /**
     * The code seat config last delivered to loadAdInternal's callback. It may be null when the
     * seat does not exist.
     */
    protected ConfigCodeSeatDTO configCodeSeat;

    /**
     * 离线广告错误原因
     */
    private String offlineErrorMsg;

    /**
     * 网络异常时是否直接返回错误
     **/
    protected boolean failOnNoNetwork;

    /**
     * 是否优先加载离线广告
     **/
    private boolean forceOffline;

    /**
     * 广告请求结果回调
     */
    protected final AdsLoadListener adsCallback = new AdsLoadListener() {
        @Override
        public void onAdsReceived(List<AdsDTO> adList) {
            if (adList != null && !adList.isEmpty()) {
                for (AdsDTO adsDTO: adList) {
                    // Placed before the null check because applySource ignores null entries
                    // itself.
                    applySource(adsDTO);
                    if (adsDTO != null) {
                        adsDTO.setTriggerId(triggerId);
                    }
                }
                AdsDTO adsDTO = adList.get(0);
                if (adsDTO != null) {
                    AdxImpBean adxImpBean = adsDTO.getImpBeanRequest();
                    if (adxImpBean != null) {
                        // Set to 1 when the load timer already fired before the ads arrived,
                        // otherwise 0.
                        adxImpBean.isTimeOut = timedOut ? 1 : 0;
                    }
                }
                if (timedOut) {
                    SspLogger.getInstance().d("ssp", "Request time out");
                    loading = false;
                } else {
                    onAdsLoaded(adList);
                }
            } else {
                SspLogger.getInstance().d("ssp", "adList is empty");
                loading = false;
            }
        }

        @Override
        public void onRequestFailed(List<AdsDTO> adList, TaErrorCode errorCode, AdxImpBean adxImpBean) {
            if (adxImpBean != null) {
                adxImpBean.isTimeOut = timedOut ? 1 : 0;
            }
            super.onRequestFailed(adList, errorCode, adxImpBean);
            if (offlineMode) {
                onError(errorCode);
            } else {
                loadOfflineAd();
            }
        }

        @Override
        public void onAdClicked() {
            onAdClick();
            if (adListener != null) {
                SspLogger.getInstance().d("ssp", "onAdClicked");
                adListener.onAdClicked();
            }
        }


        @Override
        public void onAdClosed() {
            onAdClose();
            AthenaTracker.trackSspCloseAd(getCurrentAd());
            if (adListener != null) {
                SspLogger.getInstance().d("ssp","onAdClosed");
                adListener.onAdClosed();
            }
        }

        @Override
        public void onAdClosed(TBannerView tBannerView) {
            onAdClose();
            AthenaTracker.trackSspCloseAd(getCurrentAd());
            if (adListener != null) {
                SspLogger.getInstance().d("ssp","onAdClosed");
                adListener.onAdClosed(tBannerView);
            }
        }

        @Override
        public void onAdClosed(TaNativeInfo nativeInfo) {
            onAdClose();
            AthenaTracker.trackSspCloseAd(getCurrentAd());
            if (adListener != null) {
                SspLogger.getInstance().d("ssp","onAdClosed");
                adListener.onAdClosed(nativeInfo);
            }
        }


        @Override
        public void onAdLoaded() {
            loading = false;
            if (timedOut) {
                SspLogger.getInstance().d("ssp","Request time out");
            } else {
                cancelTimer();
                loaded = true;
                onLoadSuccess();
                AthenaTracker.trackAdFillingResult(getCurrentAd(),triggerId, networkState);
                if (adListener != null) {
                    SspLogger.getInstance().d("ssp","onAdLoaded");
                    adListener.onAdLoaded();
                }
                AdStatusReporter.getInstance().reportStatus(3);
            }
        }

        @Override
        public void onAdLoaded(List<TaNativeInfo> templateInfo) {
                loading = false;
                if (timedOut) {
                    SspLogger.getInstance().d("ssp","Request time out");
                } else {

                    cancelTimer();
                    onNativeLoaded(templateInfo);
                    loaded = true;
                    if (adListener != null) {
                        if (templateInfo != null) {
                            AthenaTracker.trackAdFillingResult(getCurrentAd(),triggerId, networkState);
                            SspLogger.getInstance().d("ssp","onAdLoaded TadNativeInfos size is:=" +templateInfo.size());
                            List<TaNativeInfo> nativeInfos = NativeInfoConverter.convert(templateInfo);
                            if (nativeInfos != null && templateInfo.size()>0) {
                                adListener.onAdLoaded(nativeInfos);
                            }
                        }
                    }
                    AdStatusReporter.getInstance().reportStatus(3);
                }
        }


        @Override
        public void onAdShow() {
            onShown();
            remainingShows.decrementAndGet();
            if (!(adListener == null || allShown)) {
                allShown = remainingShows.get() <= 0;
                CommonLogUtil.Log().d("ssp","onAdShow");
                adListener.onAdShow();
            }
        }

        @Override
        public void onError(TaErrorCode errorCode) {
            loading = false;
            if (timedOut) {
                SspLogger.getInstance().d("ssp","Request time out");
            } else {
                cancelTimer();
                onLoadError(errorCode);
                AthenaTracker.trackAdFillingResult(null, triggerId, networkState, offlineErrorMsg);
                if (adListener != null) {
                    SspLogger.getInstance().d("ssp","adErrorCode: =" + errorCode.getErrorCode() + "  adError：=" + errorCode.getErrorMessage());
                    if (bidding) {
                        adListener.onBiddingFailed(errorCode);
                    } else {
                        adListener.onError(errorCode);
                    }
                }
            }
        }

        @Override
        public void onTimeOut() {
            handleTimeOut();
        }
    };

    /**
     * 通用请求超时
     */
    private final RunTimer.TimeOutCallback timeOutCallback = new RunTimer.TimeOutCallback() {
        @Override
        public void onTimeOut() {
            loading = false;
            if (adsCallback != null) {
                adsCallback.onTimeOut();
            }
        }
    };

    /**
     * 广告回调接口
     */
    private AdListener adListener;
    /**
     * 广告请求参数
     */
    protected AdRequest adRequest;

    public AdRequest getAdRequest() {
        return adRequest;
    }

    /**
     * adType is not stored; getAdType() supplies the type wherever it is needed.
     */
    public BaseAdLoader(int adType, String codeSeatId) {
        this.codeSeatId = codeSeatId;
    }

    protected void onShown() {

    }

    protected void onPriceReceived(double price) {

    }

    /**
     * A limit of 0 becomes 1. A negative value is stored as is, so the first show sets allShown
     * and is the only one reported.
     */
    public void setShowLimit(int showNum) {
        if (showNum == 0) {
            showNum = 1;
        }
        if (remainingShows != null) {
            remainingShows.set(showNum);
        }
    }

    protected abstract AdsDTO getCurrentAd();

    public abstract int getAdType();


    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * A null request is ignored. The request and trigger ids lose a "hisa-" prefix, so "hisa-abc"
     * becomes "abc". The schedule time overrides the 60000 ms default only when positive, the
     * request type only when it is not -1, and the price reaches onPriceReceived only when
     * positive.
     */
    public void applyRequest(AdRequest request) {
        if (request == null) {
            return;
        }
        adRequest = request;

        String tempRequestId = request.getRequestId();
        if (!TextUtils.isEmpty(tempRequestId)) {
            requestId = tempRequestId.replace("hisa-", "");
        }


        //延时请求时间
        if (request.getScheduleTime() > 0) {
            scheduleTime = request.getScheduleTime();
        }

        if (request.getRequestType() != -1) {
            requestType = request.getRequestType();
        }

        String tempTriggerId = request.getTriggerId();
        if (!TextUtils.isEmpty(tempTriggerId)) {
            setTriggerId(tempTriggerId.replace("hisa-", ""));
        }

        if (request.getPrice() > 0d) {
            onPriceReceived(request.getPrice());
        }

    }


    protected void onLoadError(TaErrorCode errorCode) {

    }


    protected abstract boolean canShow();

    protected void notifyBiddingSuccess(AdsDTO adsDTO) {
        // loading is cleared even when no ad or listener is available. The trigger id doubles as
        // the bidding token, and the currency is always USD.
        loading = false;
        if (adsDTO != null && adListener != null) {
            BidInfo info = new BidInfo();
            info.setPrice(adsDTO.getFirstPrice());
            info.setCodeSeatId(codeSeatId);
            info.setAdCreativeId(adsDTO.getAdCreativeId());
            info.setBiddingToken(triggerId);
            info.setCurrency(Constants.CURRENCY.USD);
            adListener.onBiddingSuccess(info);
        }
    }

    protected void startLoad(String sessionId) {
        // requestId is set on the calling thread, before loadAdInternal runs on the main thread.
        requestId = sessionId;
        Preconditions.runOnMainThread(new Preconditions.Callback() {
            @Override
            public void onRun() {
                loadAdInternal();
            }
        });
    }


    public void setGameInfo(String gameName, String gameScene, Map<String, Object> extInfo) {
        // Ignored during a load, so the running request keeps the game info that was used in its
        // tracking.
        if (loading) {
            return;
        }
        this.gameName = gameName;
        this.gameScene = gameScene;
        this.extInfo = extInfo;

    }

    public String getGameName() {
        return gameName;
    }

    public String getGameScene() {
        return gameScene;
    }

    public Map<String, Object> getExtInfo() {
        return extInfo;
    }

    protected void onAdsLoaded(List<AdsDTO> ads) {

    }

    protected void onLoadSuccess() {

    }

    protected void onAdClick() {

    }

    protected void onAdClose() {

    }

    protected void onNativeLoaded(List<TaNativeInfo> tadNativeInfo) {

    }

    public void setForceOffline(boolean forceOffline) {
        // When true, loadAdInternal treats the network as absent: networkState becomes 1 and it
        // takes the offline path, or reports NETWORK_ERROR if failOnNoNetwork is set.
        this.forceOffline = forceOffline;
    }

    /**
     * Clears only the per-load flags. loading, destroyed and the remaining show count are left
     * untouched.
     */
    private void resetState() {
        timedOut = false;
        loaded = false;
        allShown = false;
        offlineMode = false;
    }


    /**
     * 广告源处理
     *
     * @param ads 广告对象
     */
    private void applySource(AdsDTO ads) {
        // Example: with networkState 1 every ad gets source 3, even a preset offline ad. Online,
        // an offline ad gets 2 and any other ad gets 1.
        if (ads == null) {
            return;
        }
        int source;
        // 离线网络状态为 3，预置离线广告为 2，其余为 1
        if (networkState == 1) {
            source = 3;
        } else {
            source = ads.isOfflineAd() ? 2 : 1;
        }
        ads.setSource(source);
    }


    /**
     * 设置当前是否是bidding请求
     */
    public void setBidding(boolean isBidding) {
        // Ignored during a load, so a running request keeps its bidding mode for both success and
        // error reporting.
        if (loading) {
            return;
        }
        bidding = isBidding;
    }

    /**
     * 设置唯一标识
     */
    public void setTriggerId(String triggerId) {
        this.triggerId = triggerId;
    }

    /**
     * 销毁广告
     */
    public void destroy() {
        // Cancelling the timer stops a late timeout. After the listener is dropped, callbacks
        // still run the subclass hooks but notify no one. loading is not cleared.
        destroyed = true;
        cancelTimer();
        resetState();
        adListener = null;
        RecordLog.destroy();
    }


    /**
     * 处理超时逻辑
     */
    protected void handleTimeOut() {
        // Setting timedOut makes adsCallback drop later results and errors, so the listener hears
        // about this load only once. Bidding loads get LOAD_AD_TIMEOUT_ERROR through
        // onBiddingFailed.
        timedOut = true;
        if (adListener != null) {
            SspLogger.getInstance().d("ssp","onTimeOut");
            if (bidding) {
                adListener.onBiddingFailed(TaErrorCode.LOAD_AD_TIMEOUT_ERROR);
            } else {
                adListener.onTimeOut();
            }
        }

    }

    /**
     * 广告请求回调
     */
    public AdsLoadListener getAdsCallback() {
        return adsCallback;
    }

    /**
     * 准备请求广告
     */
    public void prepareLoad() {
        // Does nothing while a load runs. Ids given by the caller are kept only if the request's
        // raw id starts with "hisa-". Example: "hisa-42" was stored as "42" and is kept, while a
        // plain "42" is replaced by a fresh UUID.
        if (loading) {
            return;
        }
        if(adRequest == null || adRequest.getTriggerId() == null || !adRequest.getTriggerId().startsWith("hisa-")) {
            triggerId = TrackingUtil.getTriggerId();
        }
        if(adRequest == null || adRequest.getRequestId() == null || !adRequest.getRequestId().startsWith("hisa-")) {
            requestId = DeviceUtil.getUUID();
        }
        startLoad(requestId);
    }

    /**
     * 加载广告内部方法
     */
    public void loadAdInternal() {
        // loading is set before the config callback runs, so setters and prepareLoad are blocked
        // at once.
        loading = true;
        timedOut = false;
        ConfigManager.getInstance().loadConfig(codeSeatId, false, new ConfigCallback() {
            @Override
            public void onResult(boolean isCache, ConfigCodeSeatDTO codeSeat) {
                SspLogger.getInstance().d("ssp","loadAdInternal ");
                // networkState is 0 only with a live network and no forced offline mode. It is
                // computed before tracking, so the request is recorded even if the config checks
                // then fail.
                if (NetUtil.checkNetworkState() && !forceOffline) {
                    networkState = 0;
                } else {
                    networkState = 1;
                }
                configCodeSeat = codeSeat;
                //补充当前网络类型
                AthenaTracker.trackMediaCallRequest(getAdType(), triggerId, codeSeatId, requestSeq,
                        networkState, gameName, gameScene, extInfo);
                if (!isCache) {
                    SspLogger.getInstance().d("ssp","There is no local config cache");
                    if (adsCallback != null) {
                        adsCallback.onError(TaErrorCode.CONFIG_CACHE_IS_NOT_EXIT_ERROR);
                    }
                } else if (codeSeat == null) {
                    SspLogger.getInstance().d("ssp","当前代码位不存在" + " ----->" + codeSeatId);
                    if (adsCallback != null) {
                        adsCallback.onError(TaErrorCode.CONFIG_IS_NOT_EXIT_ERROR);
                    }
                } else {
                    if (AdManager.isDebug()) {
                        RecordLog.LogMsg(String.format(CoreUtil.getContext().getString(R.string.ssp_log_msg1), codeSeat.isOfflineAdEnable(), codeSeat.getAdShowCountLimit(), codeSeat.getCurrentShowTimes(), codeSeat.getCarouselTime(), codeSeat.getCarouselCount()), RecordLog.LOG_CODE1);
                        OfflineAdManager.getInstance().logOfflineAds(codeSeatId);
                    }
                    // Any negative limit disables the check. Example: with a limit of 3 and 3
                    // shows already made, the load fails with CONFIG_SHOW_COUNT_LIMIT_ERROR.
                    if (codeSeat.getAdShowCountLimit() > -1 && codeSeat.getCurrentShowTimes() >= codeSeat.getAdShowCountLimit()) {
                        SspLogger.getInstance().d("ssp","当前代码位展示次数达到上限" + " ----- 已展示次数=" + codeSeat.getCurrentShowTimes() + "  展示上限=" + codeSeat.getAdShowCountLimit());
                        if (adsCallback != null) {
                            adsCallback.onError(TaErrorCode.CONFIG_SHOW_COUNT_LIMIT_ERROR);
                        }
                    } else {
                        // No network, or offline forced: either fail at once with NETWORK_ERROR,
                        // or clear the flags, start the timer and load the offline ad.
                        if (!NetUtil.checkNetworkState() || forceOffline) {
                            if (failOnNoNetwork) {
                                if (adsCallback != null) {
                                    adsCallback.onError(TaErrorCode.NETWORK_ERROR);
                                }
                            } else {
                                resetState();
                                startTimer();
                                loadOfflineAd();
                            }
                        } else {
                            // Online, the flags are reset and the timer started only when the
                            // subclass's canShow() returns true.
                            if (canShow()) {
                                resetState();
                                startTimer();
                            }
                        }
                        // Returning here skips the loading reset below, so loading stays true
                        // while this load is in progress.
                        return;
                    }
                }
                // Reached only after one of the config errors, which already cleared loading
                // through onError.
                loading = false;
            }
        });
    }

    private void loadOfflineAd() {
        // offlineMode is set first so that a failure of this attempt goes to onError instead of
        // retrying offline. The error message is cleared and filled only when no offline ad is
        // found, and it is then passed to error tracking.
        offlineMode = true;
        offlineErrorMsg = "";
        RecordLog.LogMsg(CoreUtil.getContext().getString(R.string.ssp_log_msg10), RecordLog.LOG_CODE2);
        OfflineAdManager.getInstance().loadOfflineAd(this.codeSeatId, false, new OfflineAdManager.OfflineAdCallback() {
            @Override
            public void onResult(AdsDTO adsDTO, String offlineAdStatusStr) {
                SspLogger.getInstance().d("ssp",AdManager.isDebug() ? "当前离线广告 == " + GsonUtil.toJson(adsDTO) + "，数据库中离线广告状态str == " + offlineAdStatusStr :"");
                List<AdsDTO> ads = new ArrayList<>();
                ads.add(adsDTO);
                // The list always holds one element, so failure depends on adsDTO being null.
                if (adsDTO == null || ads.isEmpty()) {
                    offlineErrorMsg = offlineAdStatusStr;
                    if (adsCallback != null) {
                        adsCallback.onError(TaErrorCode.AD_NO_CACHED);
                    }
                } else {
                    // The current game info is copied onto the offline impression bean.
                    // onAdsReceived then sets the source and trigger id just as it does for online
                    // ads.
                    AdxImpBean adxImpBean = adsDTO.getImpBeanRequest();
                    if (adxImpBean != null) {
                        adxImpBean.gameName = gameName;
                        adxImpBean.gameScene = gameScene;
                        adxImpBean.extInfo = extInfo;
                    }
                    if (adsCallback != null) {
                        adsCallback.onAdsReceived(ads);
                    }
                }
            }
        });

    }

    protected void startTimer() {
        // The old task is reset before a new one is scheduled, so an earlier timer cannot fire for
        // this load.
        timedOut = false;
        loadTimer.resetTimerTask();
        loadTimer.setTimeOutCallback(timeOutCallback);
        loadTimer.setScheduleTime(scheduleTime);
        loadTimer.runTimerTask();
    }

    protected void cancelTimer(){
        // Resetting the task stops a pending timeout from reaching timeOutCallback.
        loadTimer.resetTimerTask();
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public boolean isLoading() {
        return loading;
    }


    /**
     * Returns -1 when there is no current ad or no impression bean, otherwise 1 or 0 from the
     * bean's offlineAd flag.
     */
    public int getOfflineFlag() {
        return getCurrentAd() != null
                && getCurrentAd().getImpBeanRequest() != null
                ? (getCurrentAd().getImpBeanRequest().offlineAd ? 1 : 0)
                : -1;
    }


}
