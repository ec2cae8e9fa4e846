package auth.util

/** The item type that auth.util.SecurityUtils stands as. */
interface FunctionItem
