/*
 * Declares the one method through which a BidFragment receives its injected fields.
 */
package com.alretia.gogomile.ui.fragments.main.bidding;

public interface BidFragment_GeneratedInjector {
  void injectBidFragment(BidFragment bidFragment);
}
