/*
 * Replaces real InMobi ad objects with mock ones when ComConstants.AUTOMATIC_TEST_STATUS is set.
 * In that mode each method loads a mock class by name through reflection and builds it: banner,
 * interstitial and video mocks get the same Context and Network through a two-argument
 * constructor, and the price-query mock uses its no-argument constructor. If the flag is off, or
 * any step of the lookup, construction or cast throws, the object passed in is returned unchanged,
 * so the caller gets either the mock or its own instance.
 */
package com.tornetra.inmobi.mock;

import android.content.Context;

import com.tornetra.common.base.BaseBanner;
import com.tornetra.common.base.BaseInterstitial;
import com.tornetra.common.base.BaseQueryPrice;
import com.tornetra.common.base.BaseVideo;
import com.tornetra.common.bean.Network;
import com.tornetra.common.constant.ComConstants;
import com.tornetra.common.utils.AdLogUtil;

import java.lang.reflect.Constructor;

public class InMobiFactory {

  public static BaseBanner createBaseBanner(Context context, Network network, BaseBanner baseBanner) {
    if (ComConstants.AUTOMATIC_TEST_STATUS) {
      // Catching Throwable covers a missing mock class, a missing (Context, Network) constructor,
      // an exception inside the constructor and a mock of the wrong type alike.
      try {
        Class aClass = Class.forName("com.tornetra.mock_util.inmobi.MockInMobiBannerAd");
        Constructor constructor = aClass.getConstructor(Context.class, Network.class);
        AdLogUtil.Log().d("automatic_test", "inmobi Banner mock");
        // The mock must extend BaseBanner; otherwise this cast throws and the caught path falls
        // back to the given banner.
        return (BaseBanner) constructor.newInstance(context, network);
      } catch (Throwable t) {
        AdLogUtil.Log().e("automatic_test_error - inmobi Banner");
      }
    }
    return baseBanner;
  }


  public static BaseInterstitial createBaseInterstitial(Context context, Network network, BaseInterstitial baseInterstitial) {
    if (ComConstants.AUTOMATIC_TEST_STATUS) {
      try {
        Class aClass = Class.forName("com.tornetra.mock_util.inmobi.MockInMobiInterstitialAd");
        Constructor constructor = aClass.getConstructor(Context.class, Network.class);
        AdLogUtil.Log().d("automatic_test", "inmobi InterstitialAd mock");
        // Same pattern as the banner: the mock needs a public (Context, Network) constructor and
        // must extend BaseInterstitial.
        return (BaseInterstitial) constructor.newInstance(context, network);
      } catch (Throwable t) {
        AdLogUtil.Log().e("automatic_test_error - inmobi Interstitial");
      }
    }
    return baseInterstitial;
  }


  public static BaseVideo createBaseVideo(Context context, Network network, BaseVideo baseVideo) {
    if (ComConstants.AUTOMATIC_TEST_STATUS) {
      try {
        Class aClass = Class.forName("com.tornetra.mock_util.inmobi.MockInMobiRewardAd");
        Constructor constructor = aClass.getConstructor(Context.class, Network.class);
        AdLogUtil.Log().d("automatic_test", "applovinVideoAd mock");
        return (BaseVideo) constructor.newInstance(context, network);
      } catch (Throwable t) {
        AdLogUtil.Log().e("automatic_test_error - inmobi video");
      }
    }
    return baseVideo;
  }

  public static BaseQueryPrice createBaseQueryPrice(BaseQueryPrice baseQueryPrice) {
    if (ComConstants.AUTOMATIC_TEST_STATUS) {
      try {
        Class aClass = Class.forName("com.tornetra.mock_util.inmobi.MockInMobiBidding");
        // Class.newInstance needs an accessible no-argument constructor; any failure here lands in
        // the catch and returns the given object.
        return (BaseQueryPrice) aClass.newInstance();
      } catch (Throwable t) {
        AdLogUtil.Log().e("automatic_test_error - fanbidding");
      }
    }
    return baseQueryPrice;
  }


}
