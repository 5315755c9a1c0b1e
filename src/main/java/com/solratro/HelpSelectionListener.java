/*
 * Selection listener for the help popup's main list that turns the selected row into the page
 * index pos and shows the matching page. While listExpanded is true and pageLayout1 is visible,
 * pos moves one step toward the selection instead of jumping to it; when listExpanded is false,
 * pos takes the selection directly. Each handled selection refreshes helpAdapter, reselects pos,
 * shows the page for pos and clears listExpanded. Until something sets listExpanded true again,
 * the next selection therefore sets pos directly.
 */
package com.solratro;

import android.view.View;
import android.widget.AdapterView;

import com.lanveria.common.AppLogger;
import com.lanveria.entity.help.FaqAdapter;

class HelpSelectionListener implements AdapterView.OnItemSelectedListener
{
    final HelpPopwindow popup;

    HelpSelectionListener(HelpPopwindow helppopwindow)
    {
        super();
        popup = helppopwindow;
    }

    @Override
    public void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
        // The selection is ignored only when it equals pos while listExpanded is true.
        if(popup.pos != i || !popup.listExpanded)
        {
            // Example: with pos 2, listExpanded true and pageLayout1 visible, selecting 5 gives
            // pos 3 and selecting 0 gives pos 1. If listExpanded is true but pageLayout1 is not
            // visible, pos stays as it was.
            if(popup.listExpanded && popup.pageLayout1.getVisibility() == View.VISIBLE)
            {
                if(i > popup.pos)
                    popup.pos++;
                else
                if(i < popup.pos)
                    popup.pos--;
            }
            if(!popup.listExpanded)
                popup.pos = i;
            AppLogger.enqueueInfo("good", (new StringBuilder("position:")).append(i).append("  pos:").append(popup.pos).toString());
            popup.helpAdapter.notifyDataSetChanged();
            // Moves the list to pos, which differs from the selected row i when pos was only
            // stepped.
            popup.mainList.setSelection(popup.pos);
            // Each case hides the other pages and shows one. Cases 0 to 2 show scroll pages 1 to
            // 3, cases 3 and 4 show pageLayout2 with an FAQ adapter, case 5 shows scrollPage4, and
            // cases 6 and 7 show pageLayout1 with a web page. A pos outside 0 to 7 leaves
            // visibility unchanged.
            switch(popup.pos)
            {
            case 0:
                popup.scrollPage2.setVisibility(View.GONE);
                popup.scrollPage3.setVisibility(View.GONE);
                popup.scrollPage1.setVisibility(View.GONE);
                popup.scrollPage4.setVisibility(View.GONE);
                popup.pageLayout1.setVisibility(View.GONE);
                popup.pageLayout2.setVisibility(View.GONE);
                popup.scrollPage1.setVisibility(View.VISIBLE);
                break;

            case 1:
                popup.scrollPage1.setVisibility(View.GONE);
                popup.scrollPage3.setVisibility(View.GONE);
                popup.scrollPage1.setVisibility(View.GONE);
                popup.scrollPage4.setVisibility(View.GONE);
                popup.pageLayout1.setVisibility(View.GONE);
                popup.pageLayout2.setVisibility(View.GONE);
                popup.scrollPage2.setVisibility(View.VISIBLE);
                break;

            case 2:
                popup.scrollPage1.setVisibility(View.GONE);
                popup.scrollPage2.setVisibility(View.GONE);
                popup.scrollPage1.setVisibility(View.GONE);
                popup.scrollPage4.setVisibility(View.GONE);
                popup.pageLayout1.setVisibility(View.GONE);
                popup.pageLayout2.setVisibility(View.GONE);
                popup.scrollPage3.setVisibility(View.VISIBLE);
                break;

            case 3:
                // Case 3 builds the FAQ adapter from the faqQuestions the popup already holds.
                // Case 4 creates an adapter without a list and asks helpManager.showFaq to load
                // the entries, with HelpPopwindowCallback handling the result.
                popup.faqAdapter = new FaqAdapter(popup, popup.faqQuestions);
                popup.subList.setAdapter(popup.faqAdapter);
                popup.subList.setFocusable(true);
                popup.scrollPage1.setVisibility(View.GONE);
                popup.scrollPage2.setVisibility(View.GONE);
                popup.scrollPage3.setVisibility(View.GONE);
                popup.scrollPage1.setVisibility(View.GONE);
                popup.scrollPage4.setVisibility(View.GONE);
                popup.pageLayout1.setVisibility(View.GONE);
                popup.pageLayout2.setVisibility(View.VISIBLE);
                break;

            case 4:
                popup.faqAdapter = new FaqAdapter(popup);
                popup.subList.setAdapter(popup.faqAdapter);
                popup.helpManager.showFaq(new HelpPopwindowCallback(popup));
                popup.scrollPage1.setVisibility(View.GONE);
                popup.scrollPage2.setVisibility(View.GONE);
                popup.scrollPage3.setVisibility(View.GONE);
                popup.scrollPage1.setVisibility(View.GONE);
                popup.scrollPage4.setVisibility(View.GONE);
                popup.pageLayout1.setVisibility(View.GONE);
                popup.pageLayout2.setVisibility(View.VISIBLE);
                break;

            case 5:
                popup.scrollPage1.setVisibility(View.GONE);
                popup.scrollPage2.setVisibility(View.GONE);
                popup.scrollPage3.setVisibility(View.GONE);
                popup.scrollPage1.setVisibility(View.GONE);
                popup.pageLayout1.setVisibility(View.GONE);
                popup.pageLayout2.setVisibility(View.GONE);
                popup.scrollPage4.setVisibility(View.VISIBLE);
                break;
            case 6:
                popup.scrollPage1.setVisibility(View.GONE);
                popup.scrollPage2.setVisibility(View.GONE);
                popup.scrollPage3.setVisibility(View.GONE);
                popup.scrollPage1.setVisibility(View.GONE);
                popup.scrollPage4.setVisibility(View.GONE);
                popup.pageLayout2.setVisibility(View.GONE);
                popup.pageLayout1.setVisibility(View.VISIBLE);
                // Loads the page into pageLayout1's content. Case 7 follows the same steps with a
                // different page.
                popup.loadWebPage("http://www.cardgame.example/PrivacyPolicy1.html");
                break;

            case 7:
                popup.scrollPage1.setVisibility(View.GONE);
                popup.scrollPage2.setVisibility(View.GONE);
                popup.scrollPage3.setVisibility(View.GONE);
                popup.scrollPage1.setVisibility(View.GONE);
                popup.scrollPage4.setVisibility(View.GONE);
                popup.pageLayout2.setVisibility(View.GONE);
                popup.pageLayout1.setVisibility(View.VISIBLE);
                popup.loadWebPage("http://www.cardgame.example/termsofservice1.html");
                break;
            }
            // Cleared after every handled selection, which makes the next selection set pos
            // directly.
            popup.listExpanded = false;
        }
    }

    @Override
    public void onNothingSelected(AdapterView adapterview)
    {
    }
}
