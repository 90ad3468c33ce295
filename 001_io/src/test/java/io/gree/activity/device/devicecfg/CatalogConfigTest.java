/*
 * Checks which set-up page each cell of the add-device grid opens, and with what extras, on a
 * CatalogConfigActivity built fresh for each test against CloudStandIn. click taps a cell and
 * returns the intent it started, so one test can try many positions on the same page in turn.
 */
package io.gree.activity.device.devicecfg;

import android.content.Intent;
import android.widget.GridView;

import com.talveren.ewpesmart.R;
import com.talveren.widget.ConfirmDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.gree.activity.device.CloudStandIn;
import io.gree.activity.device.devicecfg.autocfg.AutoConfigTipsActivity;
import io.gree.activity.device.devicecfg.autocfg.NewConfigTipActivity;
import io.gree.activity.device.devicecfg.catalogcfg.CatalogConfigActivity;
import io.gree.activity.device.devicecfg.manualcfg.ManualConfigTipsActivity;
import io.gree.activity.device.devicecfg.tuyacfg.TuyaConfigTipsActivity;
import io.gree.activity.tuya.tuyaInterfaceActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The add-device grid; the position picks the set-up path. */
@RunWith(RobolectricTestRunner.class)
public class CatalogConfigTest {
    private CloudStandIn cloud;
    private CatalogConfigActivity page;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudStandIn("13800000025");
        page = Robolectric.buildActivity(CatalogConfigActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    private Intent click(int position) {
        GridView grid = (GridView) page.findViewById(R.id.gv_catalog);
        // The row view comes from the grid's own adapter, so the click listener sees the same
        // view, position and id a tap would give.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        // Returns the started intent, or null when the cell opened a dialog instead of a page.
        return shadowOf(page).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        // The intent carries only the component name, so the check compares class names.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void categoryOpensItsPath() {
        Intent ac = click(0);
        assertOpens(AutoConfigTipsActivity.class, ac);
        // The grid position travels on to the tips page as the id extra.
        assertEquals(0, ac.getIntExtra("id", -1));
        assertOpens(ManualConfigTipsActivity.class, click(15));
        assertOpens(NewConfigTipActivity.class, click(16));
        assertOpens(ManualConfigTipsActivity.class, click(17));
        // Positions 21 and 23 are told apart by configType, 0 and 2.
        Intent gateway = click(21);
        assertOpens(TuyaConfigTipsActivity.class, gateway);
        assertEquals(0, gateway.getIntExtra("configType", -1));
        assertEquals(2, click(23).getIntExtra("configType", -1));
        assertOpens(tuyaInterfaceActivity.class, click(25));
    }

    /** A module (position 18) needs a gateway: with none, the dialog leads to adding one. */
    @Test
    public void moduleWithoutGateway() {
        // No gateway is bound in this test's account, so the module cell shows a ConfirmDialog
        // instead of opening a page.
        click(18);
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        // The right button leads to the gateway's tips page with id 17, the same page position 17
        // opens.
        dialog.getRightButton().performClick();
        Intent add = shadowOf(page).getNextStartedActivity();
        assertOpens(ManualConfigTipsActivity.class, add);
        assertEquals(17, add.getIntExtra("id", -1));
    }
}
