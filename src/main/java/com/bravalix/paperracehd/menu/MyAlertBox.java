/*
 * Builds and shows the game's dialogs on top of MyAlertBoxText and MyAlertBoxSingleImage, and
 * hands each choice back to the game without knowing the menus. CloseAnd carries the outcome in
 * three ways, in this order: it first dismisses the box, then runs an overridden then() that
 * changes settings, then sends a message code to the game's handler, and finally clicks a Button
 * the caller already owns so that button's own handler reacts. The help pages and the image
 * dialogs use their own listeners instead. Static state is limited to the page and ad tables and
 * the counter that rotates the ads across calls.
 */
package com.bravalix.paperracehd.menu;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.bravalix.paperracehd.R;
import com.bravalix.paperracehd.arch.Globals;
import com.bravalix.paperracehd.menu.myAlertBox.MyAlertBoxSingleImage;
import com.bravalix.paperracehd.menu.myAlertBox.MyAlertBoxText;

/**
 * The game's dialogs. A style's own buttons only close the box; every other button here gets a
 * CloseAnd (or a listener that dismisses).
 */
public class MyAlertBox
{
	/**
	 * Drawable ids of the help pages in display order; showControl indexes this array by page, and
	 * its length decides which page counts as the last.
	 */
	private static final int[] helpPages = {R.drawable.help1, R.drawable.help2, R.drawable.help3};
	/**
	 * Ads that take turns over successive calls; adCounter modulo the length picks one, so with
	 * these five entries the sixth call shows the first again.
	 */
	private static final int[] adsForMyGames = {R.drawable.ad_free_ad, R.drawable.ad_lunatic,
		R.drawable.ad_smooth, R.drawable.ad_velox, R.drawable.ad_velox_reloaded};
	/**
	 * Static, so the rotation carries on between dialogs for the life of the process; starting at
	 * 0 means the first ad shown is the first entry.
	 */
	private static int adCounter = 0;

	/**
	 * Closes the box, runs then(), sends message to handler and clicks button; a null handler or
	 * button is skipped.
	 */
	private static class CloseAnd implements OnClickListener
	{
		/**
		 * The one box this listener dismisses; a CloseAnd is built per box and is not shared
		 * between dialogs.
		 */
		private final MyAlertBoxText box;
		private final Handler handler;
		/**
		 * Message code for the handler; it is ignored when the handler is null, which is why the
		 * short constructor passes 0.
		 */
		private final int message;
		/**
		 * The caller's button whose click handler runs after the close, so an existing menu action
		 * is reused instead of duplicated here.
		 */
		private final Button button;

		/**
		 * Dismiss only, plus whatever then() does in a subclass.
		 */
		CloseAnd(MyAlertBoxText box)
		{
			this(box, null, 0, null);
		}

		CloseAnd(MyAlertBoxText box, Handler handler, int message, Button button)
		{
			this.box = box;
			this.handler = handler;
			this.message = message;
			this.button = button;
		}

		/**
		 * Hook for anonymous subclasses; it runs after the dismiss and before the message and the
		 * click, so a value set here, such as the music setting or the next level number, is
		 * already in place when the handler or button reacts.
		 */
		void then()
		{
		}

		public void onClick(View v)
		{
			// Dismissing first means a dialog or screen opened by the message or the button is not
			// stacked under this box.
			box.dismiss();
			then();
			if (handler != null)
				handler.sendEmptyMessage(message);
			if (button != null)
				button.performClick();
		}
	}

	/**
	 * Without a store app the intent fails with ActivityNotFoundException, which is ignored.
	 */
	private static void openMarket(Context context, String uri)
	{
		try
		{
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
		} catch (ActivityNotFoundException e)
		{
			// no store app available, ignore
		}
	}

	private static MyAlertBoxText okBox(Context context)
	{
		return new MyAlertBoxText(context, MyAlertBoxText.STYLE_ONLY_OK);
	}

	/**
	 * Two-button box whose Cancel only closes; callers wire just the positive button.
	 */
	private static MyAlertBoxText okCancelBox(Context context, String text)
	{
		MyAlertBoxText box = new MyAlertBoxText(context, MyAlertBoxText.STYLE_OK_AND_CANCEL);
		box.setMessage(text);
		return box;
	}

	public static void show(Context context, String text)
	{
		MyAlertBoxText box = okBox(context);
		box.setMessage(text);
		box.show();
	}

	/**
	 * Spanned messages are cancelable unless the three-argument form says otherwise.
	 */
	public static void show(Context context, Spanned text)
	{
		show(context, text, true);
	}

	public static void show(Context context, Spanned text, boolean cancelable)
	{
		MyAlertBoxText box = okBox(context);
		box.setMessage(text);
		box.setCancelable(cancelable);
		box.show();
	}

	public static void exit(Context context, Handler handler)
	{
		MyAlertBoxText box = okCancelBox(context, "Exit the game?");
		// Only OK carries messageExitGame; Cancel from the style simply closes and nothing is
		// sent.
		box.setPositiveButton(Globals.alertBoxOk, new CloseAnd(box, handler, GlobalsMenu.messageExitGame, null));
		box.show();
	}

	/**
	 * The caller hid every menu, so the box cannot be cancelled and each choice clicks a button.
	 */
	public static void quitLevel(Context context, Button toMainMenu, Button cancel, Button toTrackSelection)
	{
		// The plain constructor adds no buttons of its own here, so exactly the three set below
		// appear.
		MyAlertBoxText box = new MyAlertBoxText(context);
		box.setMessage("Quit Track?");
		box.setNegativeButton("Main Menu", new CloseAnd(box, null, 0, toMainMenu));
		box.setNeutralButton("Track Selection", new CloseAnd(box, null, 0, toTrackSelection));
		// Cancel sits in the positive slot; like the other two choices it does nothing itself but
		// dismiss and click the caller's button.
		box.setPositiveButton(Globals.alertBoxCancel, new CloseAnd(box, null, 0, cancel));
		box.setCancelable(false);
		box.show();
	}

	/**
	 * Help page by page: Next (or a tap on the page) shows the following one, the last one clicks
	 * back.
	 */
	public static void showControl(final Context context, final int page, final Button back)
	{
		// Final so the listener below can dismiss it; each page is a separate box.
		final MyAlertBoxSingleImage box = new MyAlertBoxSingleImage(context);
		// With three pages, page 2 is the last: it shows help3 with an OK label and its click goes
		// to back instead of opening page 3.
		final boolean last = page >= helpPages.length - 1;
		OnClickListener next = new OnClickListener()
		{
			public void onClick(View v)
			{
				// The current page is dismissed before the next is built by a recursive call with
				// page + 1, so only one page is ever on screen.
				box.dismiss();
				if (last)
					back.performClick();
				else
					showControl(context, page + 1, back);
			}
		};
		box.setImageOnTop(context, helpPages[page]);
		box.setImageOnTopOnClickListener(next);
		box.setNeutralButton(last ? Globals.alertBoxOk : "Next", next);
		box.setCancelable(false);
		box.show();
	}

	/**
	 * OK starts the frame rate count, and TrackRenderer sends messagePerformanceTestFinished when
	 * FPS ends it. Cancel brings the setup menu back.
	 */
	public static void performanceTestStart(Context context, Handler handler)
	{
		MyAlertBoxText box = new MyAlertBoxText(context, MyAlertBoxText.STYLE_OK_AND_CANCEL);
		box.setMessage(MessageStrings.startPerformanceTest);
		box.setNegativeButton(Globals.alertBoxCancel, new CloseAnd(box, handler, GlobalsMenu.messageShowSetup, null));
		box.setPositiveButton(Globals.alertBoxOk, new CloseAnd(box)
		{
			void then()
			{
				// The sums are reset before the check is switched on, so the average in
				// performanceTestResults covers this run alone.
				Globals.performanceSumUpFPS = 0;
				Globals.performanceSumUpCountedFrames = 0;
				Globals.performanceCheckRunning = true;
			}
		});
		box.setCancelable(false);
		box.show();
	}

	public static void performanceTestResults(Context context)
	{
		// The average is the summed per-frame rate divided by the frame count, for example a sum
		// of 3000 over 50 frames gives 60, which passes when it reaches performanceFPSminToPass.
		float averageFPS = Globals.performanceSumUpFPS / Globals.performanceSumUpCountedFrames;
		show(context, averageFPS >= Globals.performanceFPSminToPass ? MessageStrings.performanceTestPassed
				: MessageStrings.performanceTestFailed);
	}

	public static void showLevelOverview(Context context)
	{
		int id = GlobalsLevels.getLevelOverviewPictureID();
		// -1 means no overview picture for this track, and then no dialog opens.
		if (id == -1)
			return;
		MyAlertBoxSingleImage box = new MyAlertBoxSingleImage(context, MyAlertBoxSingleImage.STYLE_ONLY_OK);
		box.setImageOnTop(context, id);
		box.show();
	}

	public static void showRateInGooglePlay(final Context context)
	{
		MyAlertBoxText box = okCancelBox(context, "Do you like this game?\n\nPlease rate it in Google Play!");
		box.setPositiveButton(Globals.alertBoxOk, new CloseAnd(box)
		{
			void then()
			{
				openMarket(context, GlobalsMenu.webadressAndroidMarketFull);
			}
		});
		box.show();
	}

	/**
	 * Shown over the loading screen while the track loads; the ads take turns and a tap on one
	 * opens the publisher's games in the store.
	 */
	public static void showOnlyAdForMyGamesOrTip(final Context context)
	{
		// With tips switched off neither ad nor tip is shown.
		if (!Globals.showTips)
			return;
		final MyAlertBoxSingleImage box = new MyAlertBoxSingleImage(context, MyAlertBoxSingleImage.STYLE_ONLY_OK);
		// The post-increment advances the rotation for the next call whether or not this ad is
		// tapped.
		box.setImageOnTop(context, adsForMyGames[adCounter++ % adsForMyGames.length]);
		box.setImageOnTopOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				box.dismiss();
				openMarket(context, GlobalsMenu.LinkMoreAppsByBravalix);
			}
		});
		box.show();
	}

	public static void showTutorialOfActualLevel(Context context)
	{
		int id = GlobalsMenu.getActualLevelID();
		// Ids outside the tutorial text table show nothing.
		if (id >= 0 && id < MessageStrings.tutorials.length)
			show(context, Html.fromHtml(MessageStrings.tutorialFontSize + MessageStrings.tutorials[id]
					+ MessageStrings.tutorialFontSizeEnd));
	}

	/**
	 * loadNext loads MenuEventLevelToLoadNumber, so Next Lesson advances it first.
	 */
	public static void tutorialLessonFinishedLoadNextLevelOrPlayAgain(Context context, Button loadNext)
	{
		MyAlertBoxText box = new MyAlertBoxText(context, MyAlertBoxText.STYLE_OK_AND_CANCEL);
		box.setMessage(MessageStrings.tutorialLevelFinished);
		// Play again only closes; the race that is still loaded stays as it is.
		box.setNegativeButton("Play again", new CloseAnd(box));
		box.setPositiveButton("Next Lesson", new CloseAnd(box, null, 0, loadNext)
		{
			void then()
			{
				GlobalsMenu.MenuEventLevelToLoadNumber++;
			}
		});
		box.show();
	}

	public static void SynchronizeStart(Context context, Handler handler)
	{
		MyAlertBoxText box = okCancelBox(context, MessageStrings.startSynchronize);
		// messageStartSynchronize goes to the handler only on OK.
		box.setPositiveButton(Globals.alertBoxOk, new CloseAnd(box, handler, GlobalsMenu.messageStartSynchronize, null));
		box.show();
	}

	public static void showMusicDialogue(Context context, Handler handler)
	{
		MyAlertBoxText box = new MyAlertBoxText(context, MyAlertBoxText.STYLE_OK_AND_CANCEL);
		box.setMessage("Play with music & sound?");
		// Both answers send the same message; the choice itself travels in MenuEventMusic, which
		// then() sets before the message is sent, and the setup menu is refreshed so its label
		// matches.
		box.setPositiveButton("Yes", new CloseAnd(box, handler, GlobalsMenu.messageSwitchMusicOnOff, null)
		{
			void then()
			{
				GlobalsMenu.MenuEventMusic = GlobalsMenu.STAT_MUSIC_ON;
				MenuMainMenuSetup.refreshSetupMenu();
			}
		});
		box.setNegativeButton("No", new CloseAnd(box, handler, GlobalsMenu.messageSwitchMusicOnOff, null)
		{
			void then()
			{
				GlobalsMenu.MenuEventMusic = GlobalsMenu.STAT_MUSIC_OFF;
				MenuMainMenuSetup.refreshSetupMenu();
			}
		});
		box.show();
	}

	/**
	 * Free credits are offered only when the caller has a button for them.
	 */
	public static void freeOrFullInLevelSelection(Context context, Button quitLevelSelection, Button showFreeCredits)
	{
		// Plain constructor, so only Back and, when given, Free Credits appear.
		MyAlertBoxText box = new MyAlertBoxText(context);
		box.setMessage(MessageStrings.textPreviewLevelPurchaseFullVersion);
		box.setNegativeButton("Back", new CloseAnd(box, null, 0, quitLevelSelection));
		if (showFreeCredits != null)
			box.setPositiveButton("Free Credits", new CloseAnd(box, null, 0, showFreeCredits));
		box.show();
	}
}
