// Stand-in for Google's Play Billing Library (see README.md).
package com.android.billingclient.api;

public class Purchase {
}
