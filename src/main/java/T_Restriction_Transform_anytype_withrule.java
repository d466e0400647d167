/*
 * Implements Restrictions by returning one shared static map, created empty and mutable, on every
 * call.
 */
import com.contivo.mixedruntime.model.Restrictions;

import java.util.HashMap;
import java.util.Map;

public class T_Restriction_Transform_anytype_withrule implements Restrictions
{
	public static final Map<String, String[][]> RESTRICTIONS = new HashMap<String, String[][]>();

	@Override
	public Map<String, String[][]> getRestrictions()
	{
		return RESTRICTIONS;
	}
}
