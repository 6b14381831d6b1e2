// Stand-in for the Chartboost SDK's Mediation (an ad service that cannot be had here): the
// mediator's name and versions, which the code leaves null.
package com.chartboost.sdk;

public class Mediation {
}
