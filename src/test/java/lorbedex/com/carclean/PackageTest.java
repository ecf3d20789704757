/*
 * Robolectric tests for the package management screen. Each test first calls packages(), which
 * logs in, opens the Mine tab, taps the package setting and waits until the list has rows. The
 * first test checks the enabled and disabled tabs, and that a disabled package refuses editing.
 * The second adds a package, then retires it and checks that it moves from the enabled tab to the
 * end of the disabled one. rows() and names() rebuild the list's rows from its adapter, so each
 * assertion reads the adapter's current data.
 */
package lorbedex.com.carclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import lorbedex.com.carclean.activity.EditCardManageActivity;
import lorbedex.com.carclean.activity.MainActivity;
import lorbedex.com.carclean.activity.PackageManageActivity;
import lorbedex.com.carclean.widget.LD_EditText;

/** The package list, adding a package and retiring one. */
public class PackageTest extends AppTestBase {

    /** Logs in, opens Mine → 套餐管理 and waits for the cards. */
    private PackageManageActivity packages() {
        MainActivity main = login();
        main.findViewById(R.id.home_min).performClick();
        // The Mine page's views exist only after the tab switch has run, so the click below first
        // waits for the setting view to appear.
        await(() -> main.findViewById(R.id.setting_package) != null);
        main.findViewById(R.id.setting_package).performClick();
        PackageManageActivity pm = next(main, PackageManageActivity.class);
        // The packages load asynchronously, so at least one row means the first load has filled
        // the list.
        await(() -> rows(pm).size() > 0);
        return pm;
    }

    /**
     * Builds a new view for each adapter position with getView(i, null, lv), not the laid-out
     * children. The result is empty while no adapter is set.
     */
    private static List<View> rows(PackageManageActivity pm) {
        ListView lv = pm.findViewById(R.id.lvCards);
        List<View> rows = new ArrayList<>();
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            rows.add(lv.getAdapter().getView(i, null, lv));
        }
        return rows;
    }

    /**
     * Joins the names in adapter order with commas, for example "旧版季卡,镀膜体验卡". An empty list gives
     * "".
     */
    private static String names(PackageManageActivity pm) {
        List<String> names = new ArrayList<>();
        for (View row : rows(pm)) names.add(text(row, R.id.cardmanage_name));
        return String.join(",", names);
    }

    @Test
    public void enabledAndDisabledTabsAndDisabledOnesAreNotEditable() {
        PackageManageActivity pm = packages();
        assertEquals("套餐管理", text(pm, R.id.common_title));
        assertEquals("洗车月卡,洗车年卡,打蜡套餐,平台畅洗卡", names(pm));
        View first = rows(pm).get(0);
        assertEquals("业务:洗小车", text(first, R.id.cardmanage_desc));
        assertEquals("有效期:1个月", text(first, R.id.cardmanage_date));

        // The unuse tab switches the same ListView to the disabled packages.
        pm.findViewById(R.id.carmanagelist_tvunuse).performClick();
        assertEquals("旧版季卡,镀膜体验卡", names(pm));
        // Editing a disabled package only shows a toast, and no activity is started.
        rows(pm).get(1).findViewById(R.id.cardmanage_edit).performClick();
        assertEquals("失效业务不可编辑", lastToast());
        assertNull(shadowOf(pm).getNextStartedActivity());

        // Switching back shows the four enabled packages again.
        pm.findViewById(R.id.carmanagelist_tvuse).performClick();
        assertEquals(4, rows(pm).size());
    }

    @Test
    public void addAPackageThenRetireIt() {
        PackageManageActivity pm = packages();
        pm.findViewById(R.id.common_person).performClick();
        EditCardManageActivity add = next(pm, EditCardManageActivity.class);
        assertEquals("套餐新增", text(add, R.id.common_title));
        add.findViewById(R.id.btnSave).performClick(); // the server refuses a nameless package
        // The refusal comes back asynchronously, so the test waits for the toast instead of
        // reading it at once.
        await(() -> "请输入套餐名称".equals(lastToast()));
        assertFalse(add.isFinishing());
        set(add, R.id.editcard_name, "洗车周卡");
        set(add, R.id.editcard_price, "59");
        set(add, R.id.editcard_period, "2");
        set(add, R.id.editcard_times, "4");
        ((EditText) add.findViewById(R.id.editcard_desc)).setText("洗中车");
        add.findViewById(R.id.btnSave).performClick();
        // Saving closes the add screen, and the enabled list then reloads.
        await(add::isFinishing);
        await(() -> rows(pm).size() == 5);
        // The new package is appended after the four existing ones, at index 4.
        View added = rows(pm).get(4);
        assertEquals("洗车周卡", text(added, R.id.cardmanage_name));
        assertEquals("业务:洗中车", text(added, R.id.cardmanage_desc));
        assertEquals("有效期:2个月", text(added, R.id.cardmanage_date));

        added.findViewById(R.id.cardmanage_edit).performClick();
        EditCardManageActivity edit = next(pm, EditCardManageActivity.class);
        assertEquals("套餐编辑", text(edit, R.id.common_title));
        // The price entered as "59" comes back formatted with two decimals, "59.00".
        assertEquals("59.00", ((LD_EditText) edit.findViewById(R.id.editcard_price)).getContent());
        assertFalse(((LD_EditText) edit.findViewById(R.id.editcard_name)).getEt_Content().isEnabled());
        assertEquals(View.GONE, edit.findViewById(R.id.btnSave).getVisibility());
        // On the edit screen the header button retires the package after the confirm dialog that
        // pressOk accepts.
        edit.findViewById(R.id.common_person).performClick();
        pressOk();
        await(edit::isFinishing);
        await(() -> rows(pm).size() == 4);
        pm.findViewById(R.id.carmanagelist_tvunuse).performClick();
        // The retired package is appended after the two packages that were already disabled.
        assertEquals("旧版季卡,镀膜体验卡,洗车周卡", names(pm));
    }
}
