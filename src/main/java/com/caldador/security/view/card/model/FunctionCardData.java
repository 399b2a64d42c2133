/*
 * Picks three function shortcuts for a results screen. The constructor builds the four shortcuts
 * other than the one for the given process type. It then uses pickRandomIndices to put three
 * distinct ones, in random order, into functionCards. The list is filled at construction and
 * returned by reference from getFunctionCards.
 */
package com.caldador.security.view.card.model;

import com.caldador.security.R;
import com.caldador.security.entity.AppEntity;
import com.caldador.security.entity.FunctionCardBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FunctionCardData extends BaseCardData {

    private AppEntity.ProcessType processType;

    /**
     * Package-visible and filled by initFunctions. Each call to initFunctions appends three more
     * entries, so a second call after construction leaves six.
     */
    List<FunctionCardBean> functionCards = new ArrayList<FunctionCardBean>();

    @Override
    public CardType getCardType() {
        return CardType.FuncitonCard;
    }

    public FunctionCardData(AppEntity.ProcessType processType) {
        this.processType = processType;
        initFunctions(processType);
    }

    public AppEntity.ProcessType getProcessType() {
        return processType;
    }

    public List<FunctionCardBean> getFunctionCards() {
        return functionCards;
    }

    /**
     * Partial Fisher–Yates shuffle that returns count distinct values from start..end inclusive in
     * random order. It returns null when end is below start or count exceeds the range. Each pick
     * takes a random slot among the first rangeLeft, copies the last live value into that slot and
     * shrinks the range. For example, (0,3,3) starts with pool [0,1,2,3]. Slot 1 yields 1 and
     * leaves [0,3,2,3], slot 2 yields 2, and slot 0 yields 0, giving [1,2,0].
     */
    public static int[] pickRandomIndices(int start, int end, int count) {
        int rangeSize = end - start + 1;
        if (end < start || count > rangeSize)
            return null;
        int pool[] = new int[rangeSize];
        int pickedIndices[] = new int[count];
        for (int i = start; i < start + rangeSize; i++) {
            pool[i - start] = i;
        }
        int rIndexPool, rIndexPickedArr, rangeLeft = rangeSize;

        Random rand = new Random();
        for (int i = 0; i < pickedIndices.length; i++) {
            // The remainder lies between -(rangeLeft-1) and rangeLeft-1, so abs always gives a
            // slot from 0 to rangeLeft-1.
            rIndexPool = Math.abs(rand.nextInt() % rangeLeft);
            pickedIndices[i] = pool[rIndexPool];
            rIndexPickedArr = rangeLeft - 1;
            pool[rIndexPool] = pool[rIndexPickedArr];
            rangeLeft--;
        }
        return pickedIndices;
    }

    //根据处理的类型随机显示三个卡片 除去当前的界面
    public void initFunctions(AppEntity.ProcessType processType) {
        List<FunctionCardBean> mFunctionsLeft = new ArrayList<FunctionCardBean>();
        FunctionCardBean battery =  new FunctionCardBean(R.string.card_function_battery,R.drawable.card_bottom_battery,3);
        FunctionCardBean scan =  new FunctionCardBean(R.string.card_function_scan,R.drawable.card_bottom_scan,0);
        FunctionCardBean junk = new FunctionCardBean(R.string.card_function_junk,R.drawable.card_bottom_clean,1);
        FunctionCardBean phoneCool = new FunctionCardBean(R.string.card_function_booster,R.drawable.card_bottom_booster,2);
        FunctionCardBean cpuCool = new FunctionCardBean(R.string.card_function_cpu, R.drawable.card_boottom_cpu_cooling, 4);
        // Every listed case adds exactly four entries, which the fixed indices 0..3 below rely on.
        // Switching on a null processType throws NullPointerException.
        switch (processType) {
            case BATTERY:
                mFunctionsLeft.add(scan);
                mFunctionsLeft.add(junk);
                mFunctionsLeft.add(phoneCool);
				mFunctionsLeft.add(cpuCool);
                break;
            case CLEAN:
                mFunctionsLeft.add(battery);
                mFunctionsLeft.add(scan);
                mFunctionsLeft.add(phoneCool);
                mFunctionsLeft.add(cpuCool);
                break;
            case DEEP_SCAN:
                mFunctionsLeft.add(battery);
                mFunctionsLeft.add(junk);
                mFunctionsLeft.add(phoneCool);
                mFunctionsLeft.add(cpuCool);
                break;
            case CPU_COOLER:
                mFunctionsLeft.add(battery);
                mFunctionsLeft.add(scan);
                mFunctionsLeft.add(junk);
                mFunctionsLeft.add(phoneCool);
                break;
            case PRIVACY_CLEAN:
                mFunctionsLeft.add(battery);
                mFunctionsLeft.add(scan);
                mFunctionsLeft.add(phoneCool);
                mFunctionsLeft.add(cpuCool);
                break;
            case SECURITY_SCAN:
                mFunctionsLeft.add(battery);
                mFunctionsLeft.add(phoneCool);
                mFunctionsLeft.add(junk);
                mFunctionsLeft.add(cpuCool);
                break;
            case PHONE_BOOST:
                mFunctionsLeft.add(battery);
                mFunctionsLeft.add(scan);
                mFunctionsLeft.add(junk);
                mFunctionsLeft.add(cpuCool);
            default:
                break;
        }
        // Three distinct indices out of 0..3. One of the four candidates is dropped at random, and
        // the order of the other three varies between objects.
        int[] funcID = pickRandomIndices(0, 3, 3);
        functionCards.add(mFunctionsLeft.get(funcID[0]));
        functionCards.add(mFunctionsLeft.get(funcID[1]));
        functionCards.add(mFunctionsLeft.get(funcID[2]));

    }
}
