package com.tornetra.mock_util.inmobi;

import com.tornetra.common.base.BaseQueryPrice;

/** What the automatic testing module offers in place of InMobi's bidding. */
public class MockInMobiBidding extends BaseQueryPrice {
}
