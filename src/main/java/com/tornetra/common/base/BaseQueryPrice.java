package com.tornetra.common.base;

/**
 * Base of the bidding adapters that ask a network for a price.
 */
public abstract class BaseQueryPrice {
}
