package app.model.stat;

/**
 * Category amount entry for a single category name.
 * 单个分类名的统计金额项。
 */
public class CategoryAmount {

    /**
     * Statistic value for the category.
     * 分类的统计数值。
     */
    public float value;
    /**
     * Category name.
     * 分类名称。
     */
    public String name;
}
