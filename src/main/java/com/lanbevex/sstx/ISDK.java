/*
 * Every entry point returns void; outcomes reach Unity later as U3DInterface messages.
 */
package com.lanbevex.sstx;

/**
 * The SDK entry points that Unity calls on the activity.
 */
public interface ISDK {

	void Init();

	void Login();

	void PopupDialog(String data);

	void Pay(String data);

	void Exit();
}
