package com.seldetor.kfgrapp.activity;

/**
 * 摇一摇设置中的薪资选择，与SelectSalaryActivity相同，返回data与ids
 */
public class ShakeSalaryActivity extends SelectSalaryActivity {
}
