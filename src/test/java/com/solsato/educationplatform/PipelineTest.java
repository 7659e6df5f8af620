package com.solsato.educationplatform;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PipelineTest {
    @Test
    public void appNameResolves() {
        assertEquals("教育平台", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
