/*
 * Supplies an empty, mutable restriction map through the Restrictions interface; getRestrictions
 * returns that same shared static instance.
 */
import com.contivo.mixedruntime.model.Restrictions;

import java.util.HashMap;
import java.util.Map;

public class S_Restriction_In_Transform_anytype_withrule0 implements Restrictions {
    public static final Map<String, String[][]> RESTRICTIONS = new HashMap<>();
    public S_Restriction_In_Transform_anytype_withrule0()
    {
    }
    @Override
    public Map<String, String[][]> getRestrictions() {
        return RESTRICTIONS;
    }
}
