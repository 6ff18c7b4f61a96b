package com.velnevio.mydefaultpname.presentations;

import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PresentationsTest {

    private static Presentation presentation(String json) {
        return new Presentation(new Gson().fromJson(json, PresentationData.class), null);
    }

    /** S9: by start, then number (as a number), then sorting title, else title. */
    @Test
    public void comparatorOrdersByStartNumberThenTitle() {
        PresentationComparator c = new PresentationComparator();
        assertTrue(c.compare(presentation("{startUNIX:'100',number:'9',title:'Z'}"), presentation("{startUNIX:'200',number:'1',title:'A'}")) < 0);
        assertTrue(c.compare(presentation("{startUNIX:'100',number:'5',title:'Z'}"), presentation("{startUNIX:'100',number:'12',title:'A'}")) < 0);
        assertTrue(c.compare(presentation("{startUNIX:'100',title:'zeta',titleSorting:'Alpha'}"), presentation("{startUNIX:'100',title:'beta',titleSorting:'Beta'}")) < 0);
        assertTrue(c.compare(presentation("{startUNIX:'100',title:'alpha'}"), presentation("{startUNIX:'100',title:'Beta',titleSorting:'Aaa'}")) < 0);
    }
}
