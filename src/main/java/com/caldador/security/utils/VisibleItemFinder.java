package com.caldador.security.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.caldador.security.R;

import java.util.ArrayList;
import java.util.List;

public class VisibleItemFinder {

    /**
     * Positions of the items that are mostly on screen: the first item if at least two thirds of it
     * is shown, all items in between, and the last item if less than a third of it is cut off.
     */
    public static List<Integer> getVisibleItemPositions(Context context, RecyclerView recyclerView){
        List<Integer> result = new ArrayList<>();
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastPos = layoutManager.findLastVisibleItemPosition();
        int firstPos = layoutManager.findFirstVisibleItemPosition();
        int count = recyclerView.getChildCount();

        View firstChild = recyclerView.getChildAt(0);
        if(firstChild == null){
            return result;
        }

        {
            int top = firstChild.getTop() - recyclerView.getPaddingTop();
            int height = firstChild.getHeight();
            double topShowPer = (float) (top+height)*1.0/(float) height*1.0;
            if(topShowPer >= 2.0f/3.0f){
                result.add(firstPos);
            }
        }

        for(int i = firstPos+1;i < lastPos;i++){
            result.add(i);
        }

        {
            int top = firstChild.getTop() - recyclerView.getPaddingTop();
            int height = recyclerView.getChildAt(count-1).getHeight();
            float space = context.getResources().getDimension(R.dimen.card_margin);
            int contentHeight = recyclerView.computeVerticalScrollExtent();
            int totalHeight = top;
            for(int i = 0;i < count;i++){
                float itemSpace = i != count - 1 ? space : 0.0F;
                totalHeight = (int) (itemSpace + recyclerView.getChildAt(i).getHeight() + totalHeight);
            }

            totalHeight -= contentHeight;
            if(totalHeight < 0){
                result.add(lastPos);
            }else{
                double hiddenRatio = (float) Math.abs(totalHeight)*1.0/height*1.0;
                if(hiddenRatio < (1.0f/3.0f)){
                    result.add(lastPos);
                }
            }
        }

        return result;
    }

}
