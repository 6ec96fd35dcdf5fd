package com.lanbevex.sstx;

/**
 * The activity base that MainActivity extends. No push SDK is on the class path, so it adds
 * nothing to CommonBaseActivity.
 */
public class CommonActivityWithJPush extends CommonBaseActivity {
}
