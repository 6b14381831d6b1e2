// Stand-in for the Bigo Ads SDK's Bid (an ad service that cannot be had here): the price of a
// bidding ad and its win/loss notices. The stand-in's ads carry none, as the code hands them no
// price.
package sg.bigo.ads.api;

public interface Bid {
    double getPrice();

    void notifyWin(Double secondPrice, String secondBidder);

    void notifyLoss(Double winPrice, String winBidder, int reason);
}
